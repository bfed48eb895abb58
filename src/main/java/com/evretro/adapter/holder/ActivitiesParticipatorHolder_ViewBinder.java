/*
 * Supplies view binding for ActivitiesParticipatorHolder by creating its unbinder object from the
 * finder, target and source, then returning it.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesParticipatorHolder_ViewBinder implements ViewBinder<ActivitiesParticipatorHolder> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesParticipatorHolder target, Object source) {
    return new ActivitiesParticipatorHolderUnbinder<>(target, finder, source);
  }
}
