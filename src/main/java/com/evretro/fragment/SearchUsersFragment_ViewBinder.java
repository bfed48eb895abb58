/*
 * Binds SearchUsersFragment's annotated views by passing the target, finder and source to
 * SearchUsersFragmentBinder and returning it as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchUsersFragment_ViewBinder implements ViewBinder<com.evretro.fragment.SearchUsersFragment> {
  @Override
  public Unbinder bind(Finder finder, com.evretro.fragment.SearchUsersFragment target,
      Object source) {
    return new SearchUsersFragmentBinder<>(target, finder, source);
  }
}
