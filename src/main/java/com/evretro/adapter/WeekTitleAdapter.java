/*
 * Shows the row of week-day titles above the calendar grid, read from a string array resource when
 * the adapter is built.
 */
package com.evretro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.adapter.holder.WeekTitleHolder;
import com.almenix.recycleviewsupport.adapter.BindingRecyclerAdapter;

/**
 * func:日历块的周首行显示
 */
public class WeekTitleAdapter extends BindingRecyclerAdapter<String,WeekTitleHolder> {
    public WeekTitleAdapter(Context context) {
        // The adapter starts with no items, then is filled from the resource array through the
        // context.
        super(null);
        String[] weekTitles = context.getResources().getStringArray(R.array.activities_calendar_week_titles);
        this.setItems(weekTitles);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeekTitleHolder(parent);
    }
}
