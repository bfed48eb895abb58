/*
 * Butter Knife view binder for the sign-up payment screen: bind passes the target, finder and
 * source to AttendSignUpPayActivityBinding and returns it as the Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesAttendSignUpPayActivity_ViewBinder implements ViewBinder<ActivitiesAttendSignUpPayActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesAttendSignUpPayActivity target, Object source) {
    return new AttendSignUpPayActivityBinding<>(target, finder, source);
  }
}
