package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife a binding object for an ActivitiesDetailRelationGroupsHolder; the view lookups
 * live in the created binding.
 */
public final class ActivitiesDetailRelationGroupsHolder_ViewBinder implements ViewBinder<ActivitiesDetailRelationGroupsHolder> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesDetailRelationGroupsHolder target, Object source) {
    return new ActivitiesDetailRelationGroupsHolderBinding<>(target, finder, source);
  }
}
