/*
 * Row holder for a calendar week title. It inflates the week-title layout into the parent, binds
 * its TextView through ButterKnife in bindViews, and shows the given string. bindData ignores the
 * position.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evretro.R;

import org.almenix.lib.adapter.holder.BaseViewHolder;

public class ActivitiesCalendarWeekTitleHolder extends BaseViewHolder<String>{

    @Bind(R.id.item_activities_calendar_week_title)
    TextView weekTitle;

    public ActivitiesCalendarWeekTitleHolder(ViewGroup parent) {
        super(R.layout.item_activities_calendar_week_title, parent);
    }

    @Override
    public void bindData(String weekTitleContent, int position) {
        weekTitle.setText(weekTitleContent);
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this,itemView);
    }
}
