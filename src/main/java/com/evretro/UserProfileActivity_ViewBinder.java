/*
 * Returns a new UserProfileActivityBinder on each bind call, built from the activity, the finder
 * and the source. The caller later uses it as the Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of UserProfileActivity through UserProfileActivityBinder.
 */
public final class UserProfileActivity_ViewBinder implements ViewBinder<UserProfileActivity> {
  @Override
  public Unbinder bind(Finder finder, UserProfileActivity target, Object source) {
    return new UserProfileActivityBinder<>(target, finder, source);
  }
}
