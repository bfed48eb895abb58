/*
 * Hands the target holder, finder and source to a new UserProfileInfoGroupHolderUnbinder, which
 * does the ButterKnife binding, and returns it.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserProfileInfoGroupHolder_ViewBinder implements ViewBinder<UserProfileInfoGroupHolder> {
  @Override
  public Unbinder bind(Finder finder, UserProfileInfoGroupHolder target, Object source) {
    return new UserProfileInfoGroupHolderUnbinder<>(target, finder, source);
  }
}
