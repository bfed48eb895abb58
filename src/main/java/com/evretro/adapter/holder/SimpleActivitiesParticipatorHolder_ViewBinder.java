/*
 * Lets ButterKnife bind a SimpleActivitiesParticipatorHolder by returning a
 * SimpleActivitiesParticipatorHolderBinder built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleActivitiesParticipatorHolder_ViewBinder implements ViewBinder<SimpleActivitiesParticipatorHolder> {
  @Override
  public Unbinder bind(Finder finder, SimpleActivitiesParticipatorHolder target, Object source) {
    return new SimpleActivitiesParticipatorHolderBinder<>(target, finder, source);
  }
}
