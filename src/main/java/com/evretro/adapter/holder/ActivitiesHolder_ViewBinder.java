package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands ButterKnife a binding object for an ActivitiesHolder; the view lookups live in the created
 * binding.
 */
public final class ActivitiesHolder_ViewBinder implements ViewBinder<ActivitiesHolder> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesHolder target, Object source) {
    return new ActivitiesHolderBinding<>(target, finder, source);
  }
}
