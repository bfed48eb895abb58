package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of UserInfoEditActivity through UserInfoEditActivityBinder.
 */
public final class UserInfoEditActivity_ViewBinder implements ViewBinder<UserInfoEditActivity> {
  @Override
  public Unbinder bind(Finder finder, UserInfoEditActivity target, Object source) {
    return new UserInfoEditActivityBinder<>(target, finder, source);
  }
}
