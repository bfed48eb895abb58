/*
 * Butter Knife view binder for the customize form: bind passes the target, finder and source to
 * ActivitiesCustomizeActivityBinding and returns it as the Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesCustomizeActivity_ViewBinder implements ViewBinder<ActivitiesCustomizeActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesCustomizeActivity target, Object source) {
    return new ActivitiesCustomizeActivityBinding<>(target, finder, source);
  }
}
