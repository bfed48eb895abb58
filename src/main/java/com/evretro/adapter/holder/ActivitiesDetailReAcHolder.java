/*
 * Shows a related activity: its first image, cropped with rounded corners, its title, and a status
 * line combining the start day label with either a subject label or an enrollment status.
 * Enrollment status compares the activity deadline with the server time carried in the item, not
 * the device clock.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.util.DateUtils2;
import com.almenix.lib.util.TimeUtils;

import java.util.Calendar;

public class ActivitiesDetailReAcHolder extends AbstractGlideHolder<ActivitiesJson> {

    @BindView(R.id.item_activities_detail_re_ac_image)
    ImageView itemActivitiesDetailReAcImage;
    @BindView(R.id.item_activities_detail_re_ac_title)
    TextView itemActivitiesDetailReAcTitle;
    @BindView(R.id.item_activities_detail_re_ac_time_status)
    TextView itemActivitiesDetailReAcTimeStatus;

    @Override
    protected void bindItem(ActivitiesJson item, int position) {
        Context context = itemView.getContext();
        // Requires at least one image; transforms run in order, so the image is center-cropped
        // before its corners are rounded.
        imageManager.load(item.images.get(0).url)
                .asBitmap()
                .transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, 5, 0)})
                .placeholder(R.drawable.default_placeholder)
                .error(R.drawable.default_placeholder)
                .into(itemActivitiesDetailReAcImage);
        //标题
        itemActivitiesDetailReAcTitle.setText(item.title);
        //活动时间状态
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(DateUtils2.formatDayLabel(context, item.startTime));
        builder.append(".");
        // A TRUE subject flag skips the deadline check; null or false goes on to it.
        if(Boolean.TRUE.equals(item.subject)) builder.append(context.getString(R.string.item_activities_detail_re_ac_status_subject));
        //报名状态
        else{
            Calendar serverTime = TimeUtils.toCalendar(item.serverTime);
            // Strict comparison: a deadline equal to the server time still shows the attending
            // label.
            if(item.deadline.getTime() < serverTime.getTimeInMillis())
                builder.append(context.getString(R.string.item_activities_detail_re_ac_status_out_of_deadline));
            else builder.append(context.getString(R.string.item_activities_detail_re_ac_status_attending));
        }
         itemActivitiesDetailReAcTimeStatus.setText(builder);
    }

    /**
     * Passes null for both base constructor arguments.
     */
    protected ActivitiesDetailReAcHolder() {
        super(null, null);
    }

}
