/*
 * Holder for one activity start time in the sign-up list. It formats the time with a pattern taken
 * from string resources and marks the row selected when its position equals the holder's
 * selectedPosition.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;

import java.text.SimpleDateFormat;

import org.almenix.lib.adapter.holder.BaseViewHolder;

public class AttendSignUpActivitiesHolder extends BaseViewHolder<ActivitiesJson> {

    @BindView(R.id.item_activities_attend_sign_up_activities_start_time)
    public TextView activitiesStartTime;

    /**
     * Static, so all holders share it. The first holder's constructor creates it from that
     * holder's context string, and later holders reuse that same pattern.
     */
    static SimpleDateFormat dateFormat;
    /**
     * Defaults to 0, so row 0 shows as selected until setSelectedPosition is called. A new value
     * takes effect only at the next bindData.
     */
    private int selectedPosition=0;

    public AttendSignUpActivitiesHolder(ViewGroup parent) {
        super(R.layout.item_activities_attend_sign_up_activities, parent);
        if(dateFormat==null){
            dateFormat=new SimpleDateFormat(itemView.getContext().getString(R.string.item_activities_attend_sign_up_activities_time_pattern));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindData(ActivitiesJson activity, int position) {
        activitiesStartTime.setText(dateFormat.format(activity.startTime));
        // Only the row whose position matches is selected. Every other row is explicitly
        // deselected, so a reused holder does not keep an earlier highlight.
        activitiesStartTime.setSelected(selectedPosition==position);
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this,itemView);
    }
}
