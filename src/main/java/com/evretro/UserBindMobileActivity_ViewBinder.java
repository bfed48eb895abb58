package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back a binder that wires the annotated views of a UserBindMobileActivity.
 */
public final class UserBindMobileActivity_ViewBinder implements ViewBinder<UserBindMobileActivity> {
  @Override
  public Unbinder bind(Finder finder, UserBindMobileActivity target, Object source) {
    return new UserBindMobileActivityBinding<>(target, finder, source);
  }
}
