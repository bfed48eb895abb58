package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of UserCheckInActivity through UserCheckInActivityBinding.
 */
public final class UserCheckInActivity_ViewBinder implements ViewBinder<UserCheckInActivity> {
  @Override
  public Unbinder bind(Finder finder, UserCheckInActivity target, Object source) {
    return new UserCheckInActivityBinding<>(target, finder, source);
  }
}
