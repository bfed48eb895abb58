package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Implements ViewBinder for MineActivitiesActivity by returning a new
 * MineActivitiesActivityBinder, built from target, finder and source.
 */
public final class MineActivitiesActivity_ViewBinder implements ViewBinder<MineActivitiesActivity> {
  @Override
  public Unbinder bind(Finder finder, MineActivitiesActivity target, Object source) {
    return new MineActivitiesActivityBinder<>(target, finder, source);
  }
}
