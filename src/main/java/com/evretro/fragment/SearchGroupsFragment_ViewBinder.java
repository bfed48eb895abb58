/*
 * Binds SearchGroupsFragment's annotated views by passing the target, finder and source to
 * SearchGroupsFragmentBinder and returning it as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchGroupsFragment_ViewBinder implements ViewBinder<com.evretro.fragment.SearchGroupsFragment> {
  @Override
  public Unbinder bind(Finder finder, com.evretro.fragment.SearchGroupsFragment target,
      Object source) {
    return new SearchGroupsFragmentBinder<>(target, finder, source);
  }
}
