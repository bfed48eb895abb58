package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the views of UserFamilyMemberFormActivity through UserFamilyMemberFormActivityBinding.
 */
public final class UserFamilyMemberFormActivity_ViewBinder implements ViewBinder<UserFamilyMemberFormActivity> {
  @Override
  public Unbinder bind(Finder finder, UserFamilyMemberFormActivity target, Object source) {
    return new UserFamilyMemberFormActivityBinding<>(target, finder, source);
  }
}
