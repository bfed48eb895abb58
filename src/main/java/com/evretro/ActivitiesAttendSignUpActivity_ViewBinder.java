package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands the activity, finder and source to AttendSignUpActivityBinding for ButterKnife and returns
 * that binding as the Unbinder.
 */
public final class ActivitiesAttendSignUpActivity_ViewBinder implements ViewBinder<ActivitiesAttendSignUpActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesAttendSignUpActivity target, Object source) {
    return new AttendSignUpActivityBinding<>(target, finder, source);
  }
}
