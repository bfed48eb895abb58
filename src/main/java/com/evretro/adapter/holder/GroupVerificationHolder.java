/*
 * Shows one request to join a group: the applicant's avatar and nickname, the target group's name,
 * the request message, and accept and reject buttons. Both buttons share one handler. It posts a
 * PageStateEvent on the default EventBus carrying whether the request was accepted and the row's
 * adapter position. Beyond that post, the holder takes no action on a click.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.evretro.R;
import com.evretro.entity.json.group.GroupsVerificationJson;
import com.evretro.event.entity.PageStateEvent;
import org.greenrobot.eventbus.EventBus;

public class GroupVerificationHolder extends AbstractGlideHolder<GroupsVerificationJson> {

    @BindView(R.id.item_group_ve_user_avatar)
    public ImageView userAvatar;
    @BindView(R.id.item_group_ve_user_nickname)
    public TextView userNickname;
    @BindView(R.id.item_group_ve_group_name_format)
    public TextView groupNameFormat;
    @BindView(R.id.item_group_ve_msg)
    public TextView msg;
    @BindView(R.id.item_group_ve_reject)
    public TextView reject;
    @BindView(R.id.item_group_ve_pass)
    public Button pass;

    public GroupVerificationHolder(ViewGroup parent, RequestManager glideRequests) {
        super(R.layout.item_group_ve, parent, glideRequests);
        ButterKnife.bind(this, itemView);
        //清除拒绝按钮的背景着色
        ViewCompat.setBackgroundTintList(reject, null);
    }

    @Override
    protected void bindItem(GroupsVerificationJson data, int position) {
        Context context=itemView.getContext();
        //头像
        String imgUrl = data.user.avatar!=null ? data.user.avatar.smallUrl : null;
        imageManager.load(imgUrl)
                .asBitmap().transform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .placeholder(R.drawable.user_avatar_default)
                .error(R.drawable.user_avatar_default)
                .into(userAvatar);

        //昵称
        userNickname.setText(data.user.nickName);

        //群名称
        groupNameFormat.setText(context.getString(R.string.group_ve_group_name_format, data.groups.name));

        //申请理由
        msg.setText(data.message);

    }

    @OnClick({R.id.item_group_ve_pass,R.id.item_group_ve_reject})
    protected void verifyUser(View v){
        int position = getAdapterPosition();
        // No event is posted for a row without a valid adapter position.
        if (position == -1) {
            return;
        }
        // Only the pass button counts as agreement. Of the two bound ids, that leaves the reject
        // view as the refusal.
        boolean isAgree = v.getId() == R.id.item_group_ve_pass;
        EventBus.getDefault().post(new PageStateEvent(isAgree,position));
    }
}
