/*
 * Finds the required week-title view in the holder's source, casts it and stores it in weekTitle.
 * unbind clears the field again.
 */
package com.evretro.adapter.holder;

import butterknife.ButterKnife;

import com.evretro.R;

public class ActivitiesCalendarWeekTitleHolder$$ViewBinder<T extends ActivitiesCalendarWeekTitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails, naming the field in its message, when the layout lacks this id.
    target.weekTitle = finder.castView(finder.findRequiredView(source, R.id.item_activities_calendar_week_title, "field 'weekTitle'"), R.id.item_activities_calendar_week_title, "field 'weekTitle'");
  }

  @Override public void unbind(T target) {
    target.weekTitle = null;
  }
}
