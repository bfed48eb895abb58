/*
 * Shows a single-choice row of tag records, checking the item at selectedPosition and animating it
 * once after the selection changes. setSelectedPosition raises the animating flag and redraws all
 * items. The bind of the selected position then clears the flag, so later rebinds of that item
 * show it checked without replaying the animation. selectItem maps a record to its index by
 * equals.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.evretro.adapter.holder.UserLifeRecordTimelineFilterHolder;
import com.evretro.db.entity.TagRecord;

import java.util.List;

public class CalendarAdapter extends GlideAdapter<TagRecord,UserLifeRecordTimelineFilterHolder> {

    /**
     * This defaults to 0, so the first item starts checked and getSelectedItem returns it.
     */
    private int selectedPosition;
    private boolean animating;
    final OvershootInterpolator interpolator;

    public CalendarAdapter(List<TagRecord> calendar, com.bumptech.glide.RequestManager requestManager) {
        super(calendar, requestManager);
        interpolator = new OvershootInterpolator(4);
    }

    public TagRecord getSelectedItem() {
        return getItem(selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Choosing the same position returns early, with no redraw and no animation.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        this.animating = true;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    protected void bindViewHolder(UserLifeRecordTimelineFilterHolder holder, int position) {
        holder.setInterpolator(interpolator);
        holder.setChecked(selectedPosition == position);
        holder.setAnimated(position == selectedPosition && animating);
        super.bindViewHolder(holder, position);
        // The flag is cleared only after the selected row binds, so only its first bind after a
        // change animates.
        if (position == selectedPosition) {
            animating = false;
        }
    }

    public void selectItem(TagRecord item){
        if(item==null){
            return;
        }
        List<TagRecord> calendar = getItems();
        int position = calendar.indexOf(item);
        // A record that is not in the list leaves the selection unchanged.
        if(position!=-1){
            setSelectedPosition(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserLifeRecordTimelineFilterHolder(parent, requestManager);
    }
}
