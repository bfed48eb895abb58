package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands the activity to its binding class, which returns the Unbinder.
 */
public final class ActivitiesParticipatorsActivity_ViewBinder implements ViewBinder<ActivitiesParticipatorsActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesParticipatorsActivity target, Object source) {
    return new ActivitiesParticipatorsActivityBinding<>(target, finder, source);
  }
}
