/*
 * Hands the target holder, finder and source to a new UserActivitiesOrderHolderUnbinder, which
 * does the ButterKnife binding, and returns it.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserActivitiesOrderHolder_ViewBinder implements ViewBinder<UserActivitiesOrderHolder> {
  @Override
  public Unbinder bind(Finder finder, UserActivitiesOrderHolder target, Object source) {
    return new UserActivitiesOrderHolderUnbinder<>(target, finder, source);
  }
}
