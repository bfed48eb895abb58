/*
 * bind hands the fragment, finder and source to a new UserProfileInfoFragmentBinding and returns
 * it as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserProfileInfoFragment_ViewBinder implements ViewBinder<UserProfileInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, UserProfileInfoFragment fragment, Object source) {
    return new UserProfileInfoFragmentBinding<>(fragment, finder, source);
  }
}
