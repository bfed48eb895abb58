/*
 * Row holder for an activity message. It shows the message text, colors it by read state, and
 * shows a relative time built from the creation time.
 */
package com.evretro.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.message.ActivitiesMessageJson;
import com.evretro.util.DateUtils2;

import org.almenix.lib.adapter.holder.BaseViewHolder;

public class ActivitiesMsgHolder extends BaseViewHolder<ActivitiesMessageJson> {

    @Bind(R.id.item_activities_message_content)
    TextView content;

    @Bind(R.id.item_activities_message_time)
    TextView messageTime;

    public ActivitiesMsgHolder(ViewGroup parent) {
        super(R.layout.item_activities_message, parent);
    }

    @Override
    public void bindData(ActivitiesMessageJson data, int position) {
        content.setText(data.content);
        // Only an explicit TRUE marks a message as read and uses the hint color. Both false and
        // null fall to orange, so an unknown state looks unread. Boolean.TRUE.equals also avoids
        // unboxing a null.
        int contentColor=Boolean.TRUE.equals(data.read)? ContextCompat.getColor(context,R.color.common_text_hint):ContextCompat.getColor(context,R.color.common_orange);
        content.setTextColor(contentColor);
        messageTime.setText(DateUtils2.formatTimeAgo(context, data.createTime));
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this,itemView);
    }
}
