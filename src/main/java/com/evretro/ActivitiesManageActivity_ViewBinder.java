package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands the activity to its binding class, which returns the Unbinder.
 */
public final class ActivitiesManageActivity_ViewBinder implements ViewBinder<ActivitiesManageActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesManageActivity target, Object source) {
    return new ActivitiesManageActivityBinding<>(target, finder, source);
  }
}
