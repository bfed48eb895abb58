/*
 * Lists ActivitiesJson rows where one row at a time is selected. The adapter keeps the selected
 * position and passes it to every holder on bind; each holder then decides how to show itself.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.ActivitiesSignUpHolder;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import java.util.List;

public class ActivitiesSingleSelectAdapter extends RecyclerListAdapter<ActivitiesJson, ActivitiesSignUpHolder> {

    /**
     * Starts at 0 because an int field defaults to 0, so the first row counts as selected until
     * setSelectedPosition is called.
     */
    private int selectedPosition;

    public ActivitiesSingleSelectAdapter(List<ActivitiesJson> items) {
        super(items);
    }

    @Override
    protected void bindItem(ActivitiesSignUpHolder holder, int position) {
        holder.setSelectedPosition(selectedPosition);
        super.bindItem(holder, position);
    }

    public boolean setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            // All rows are refreshed, not just two, so both the row that lost the selection and
            // the row that gained it are rebound. The return value tells the caller whether
            // anything changed; for example, selecting 2 twice returns true and then false.
            notifyItemRangeChanged(0, getItemCount());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesSignUpHolder(parent);
    }
}
