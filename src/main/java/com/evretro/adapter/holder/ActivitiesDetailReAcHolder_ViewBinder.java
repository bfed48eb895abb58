/*
 * Supplies view binding for ActivitiesDetailReAcHolder by building a binding object from the
 * finder, target and source, which the returned Unbinder later releases.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesDetailReAcHolder_ViewBinder implements ViewBinder<ActivitiesDetailReAcHolder> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesDetailReAcHolder target, Object source) {
    return new ActivitiesDetailReAcHolderBinding<>(target, finder, source);
  }
}
