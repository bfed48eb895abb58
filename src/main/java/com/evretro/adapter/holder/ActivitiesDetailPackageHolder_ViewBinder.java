/*
 * ButterKnife ViewBinder for the package holder; bind returns a new
 * ActivitiesDetailPackageHolderBinding from the finder, target and source it receives.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesDetailPackageHolder_ViewBinder implements ViewBinder<ActivitiesDetailPackageHolder> {
  @Override public Unbinder bind(Finder finder, ActivitiesDetailPackageHolder target,
                                           Object source) {
    return new ActivitiesDetailPackageHolderBinding<>(target, finder, source);
  }
}
