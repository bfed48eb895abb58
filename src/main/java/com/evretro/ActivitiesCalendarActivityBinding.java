package com.evretro;

import android.support.v4.view.ActivitiesCalendarView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * View binding for ActivitiesCalendarActivity: looks up its bound views.
 */
public class ActivitiesCalendarActivityBinding<T extends ActivitiesCalendarActivity> implements Unbinder {
  protected T target;

  public ActivitiesCalendarActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.activitiesCalendar = finder.findRequiredViewAsType(source, R.id.activities_calendar, "field 'activitiesCalendar'", ActivitiesCalendarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activitiesCalendar = null;

    this.target = null;
  }
}
