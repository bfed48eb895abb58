package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands the activity to its binding class, which returns the Unbinder.
 */
public final class ActivitiesAttendDetailActivity_ViewBinder implements ViewBinder<ActivitiesAttendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesAttendDetailActivity target, Object source) {
    return new ActivitiesAttendDetailActivityBinder<>(target, finder, source);
  }
}
