/*
 * Shows a list of key/value options with one highlighted position. Each bind tells the holder
 * which index is highlighted before the base binding runs.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.CourseSubjectFilterHolder;
import com.evretro.entity.KeyValuePair;
import com.almenix.recycleviewsupport.adapter.BaseRecyclerAdapter;

import java.util.List;

public class SelectableAdapter<T> extends BaseRecyclerAdapter<KeyValuePair<T>, CourseSubjectFilterHolder<T>> {

    /**
     * Starts at 0, so the first option counts as highlighted until setHighlightPosition is called.
     */
    private int highlightPosition;

    public SelectableAdapter(List<KeyValuePair<T>> data) {
        super(data);
    }

    public void setHighlightPosition(int position) {
        // Every row is redrawn, but only when the highlight actually moves, because each row
        // compares itself against the highlighted index.
        boolean changed = highlightPosition!=position;
        highlightPosition = position;
        if(changed) {
            notifyItemRangeChanged(0,getItemCount());
        }
    }

    @Override
    protected void onBindItem(CourseSubjectFilterHolder<T> holder, int position) {
        // The holder receives the highlighted index before the base binding runs.
        holder.setCheckedIndex(highlightPosition);
        super.onBindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseSubjectFilterHolder<>(parent);
    }
}
