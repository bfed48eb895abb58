package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back a binder that wires the annotated views of a UserAccountAndSecurityActivity.
 */
public final class UserAccountAndSecurityActivity_ViewBinder implements ViewBinder<UserAccountAndSecurityActivity> {
  @Override
  public Unbinder bind(Finder finder, UserAccountAndSecurityActivity target, Object source) {
    return new UserAccountAndSecurityActivityBinding<>(target, finder, source);
  }
}
