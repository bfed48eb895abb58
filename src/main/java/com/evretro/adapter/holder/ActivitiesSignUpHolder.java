/*
 * Shows an activity's formatted start time in a sign-up list row and marks the row selected when
 * its position matches the one set by the caller.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.util.DateUtils2;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class ActivitiesSignUpHolder extends ItemHolder<ActivitiesJson> {

    /**
     * Starts at 0, so the first row shows as selected until setSelectedPosition is called.
     * bindItem only reads it, so rows must be rebound for a change to show.
     */
    private int selectedPosition;

    public TextView startTimeView;

    public ActivitiesSignUpHolder(ViewGroup parent) {
        super(R.layout.item_activities_attend_sign_up_activities, parent);

        startTimeView = ButterKnife.findById(itemView,R.id.item_activities_attend_sign_up_activities_start_time);
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    @Override
    protected void bindItem(ActivitiesJson item, int position) {
        startTimeView.setText(DateUtils2.getFormat(itemView.getContext()
                .getString(R.string.item_activities_attend_sign_up_activities_time_pattern)).format(item.startTime));
        startTimeView.setSelected(selectedPosition == position);
    }
}
