/*
 * Butter Knife view binder for the consults screen: bind passes the target, finder and source to
 * ActivitiesConsultsActivityBinding and returns it as the Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesConsultsActivity_ViewBinder implements ViewBinder<ActivitiesConsultsActivity> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesConsultsActivity target, Object source) {
    return new ActivitiesConsultsActivityBinding<>(target, finder, source);
  }
}
