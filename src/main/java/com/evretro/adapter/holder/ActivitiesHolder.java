/*
 * Renders one activity card in a list: a cover image, the title, a time line built by
 * TextFormatUtils, the organiser's nickname and a colored attendance line. The attendance line
 * depends on the activity's time status and, for status 0, on how the participant limit compares
 * with the count already attending. bindItem replaces every view's content each time the holder is
 * reused.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.util.TextFormatUtils;

import android.support.v4.content.ContextCompat;

public class ActivitiesHolder extends AbstractGlideHolder<ActivitiesJson> {


    @BindView(R.id.item_activities_image) public ImageView image;
    @BindView(R.id.item_activities_title) public TextView title;
    @BindView(R.id.item_activities_time) public TextView time;
    @BindView(R.id.item_activities_attend_num) public TextView attendNum;

    @BindView(R.id.item_activities_user_nickname) TextView userNickname;

    public ActivitiesHolder(ViewGroup parent, RequestManager glide) {
        super(R.layout.item_activities, parent, glide);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(ActivitiesJson data, int position) {

        // One context serves string lookups, colors and time formatting below.
        Context context = itemView.getContext();
        //封面
        String imgUrl = (data.images != null && data.images.size() > 0) ? data.images.get(0).url : null;
        // Only the first image is used as the cover; with no images the URL is null and the
        // placeholder drawable is shown, center-cropped like a real cover.
        imageManager.load(imgUrl).asBitmap().placeholder(R.drawable.default_placeholder)
            .error(R.drawable.default_placeholder).centerCrop().into(image);


        //活动名称
        title.setText(data.title);

        //已参加人数
        int attendedNum = data.alreadyAttend != null ? data.alreadyAttend : 0;

        //活动开始时间
        time.setText(TextFormatUtils.formatActivityInfo(context,data));

        //活动状态
        int activitiesStatus = data.activitiesTimeStatus != null ? data.activitiesTimeStatus : 0;
        // Status 0 uses the participant limit: a limit of 0 clears the text, a limit equal to the
        // attended count (null attended counts as 0) shows the grey "left eq zero" label, and any
        // other limit, including a negative one, shows the orange "too small" label. For example,
        // limit 5 with 5 attending is grey, while limit 5 with 3 attending is orange.
        if (activitiesStatus == 0) {
            if (data.userLimit >= 0) {
                if (data.userLimit == 0) {
                    attendNum.setText(null);
                } else {
                    if (data.userLimit == attendedNum) {
                        //人数
                        attendNum.setTextColor(ContextCompat
                            .getColor(context,R.color.common_text_hint));
                        attendNum.setText(context
                            .getString(R.string.activities_attend_num_left_eq_zero));
                    } else {
                        //人数
                        attendNum.setTextColor(ContextCompat
                            .getColor(context,R.color.common_orange));
                        attendNum.setText(context
                            .getString(R.string.activities_attend_num_too_small));
                    }
                }
            } else {
                //人数
                attendNum.setTextColor(ContextCompat.getColor(context,R.color.common_orange));
                attendNum.setText(context.getString(R.string.activities_attend_num_too_small));
            }
        }else{
            // Time status 1 shows the orange "too small" label; any other non-zero value, such as
            // 2, shows the grey deadline label.
            switch (activitiesStatus) {
                case 1: {
                    attendNum.setTextColor(ContextCompat.getColor(context,R.color.common_orange));
                    attendNum.setText(context.getString(R.string.activities_attend_num_too_small));
                    break;
                }
                default: {
                    attendNum.setTextColor(ContextCompat.getColor(context,R.color.common_text_hint));

                    attendNum.setText(context
                        .getString(R.string.activities_attend_action_label_reach_deadline));

                    break;
                }
            }
        }


        //昵称
        userNickname.setText(data.user == null ? "" : data.user.nickName);

    }
}
