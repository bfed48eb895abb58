/*
 * Supplies view binding for ActivitiesOrderHolder by creating its unbinder object from the finder,
 * target and source, then returning it to the caller.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesOrderHolder_ViewBinder implements ViewBinder<ActivitiesOrderHolder> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesOrderHolder target, Object source) {
    return new ActivitiesOrderHolderUnbinder<>(target, finder, source);
  }
}
