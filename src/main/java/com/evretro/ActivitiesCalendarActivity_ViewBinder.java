/*
 * Butter Knife view binder for the calendar screen: bind passes the target, finder and source to
 * ActivitiesCalendarActivityBinding and returns it as the Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesCalendarActivity_ViewBinder implements ViewBinder<ActivitiesCalendarActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesCalendarActivity target, Object source) {
    return new ActivitiesCalendarActivityBinding<>(target, finder, source);
  }
}
