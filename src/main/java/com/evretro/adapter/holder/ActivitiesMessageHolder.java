/*
 * Shows one activity message: its text, colored by read state, and a day label for its send time
 * from DateUtils2.formatDayLabel. The view references are looked up by id in the constructor and
 * reused on every bind.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.message.ActivitiesMessageJson;
import com.evretro.util.DateUtils2;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class ActivitiesMessageHolder extends ItemHolder<ActivitiesMessageJson> {

    TextView content;
    TextView time;

    public ActivitiesMessageHolder(ViewGroup parent) {
        super(R.layout.item_activities_message, parent);
        ButterKnife.bind(this, itemView);
        content = ButterKnife.findById(itemView, R.id.item_activities_message_content);
        time = ButterKnife.findById(itemView, R.id.item_activities_message_time);
    }

    @Override
    protected void bindItem(ActivitiesMessageJson bindData, int position) {
        Context context = itemView.getContext();
        this.content.setText(bindData.msg);
        // Only an explicit TRUE in readed gives the hint color; false or null counts as unread and
        // gets orange.
        this.content.setTextColor(
                ContextCompat.getColor(
                        context,
                        Boolean.TRUE.equals(bindData.readed) ?
                                R.color.common_text_hint
                                : R.color.common_orange)
        );
        this.time.setText(DateUtils2.formatDayLabel(context, bindData.sendTime));
    }
}
