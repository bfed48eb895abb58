/*
 * Binds SearchActivitiesFragment's annotated views by handing the target, finder and source to
 * SearchActivitiesFragmentBinding, which is returned as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivitiesFragment_ViewBinder implements ViewBinder<com.evretro.fragment.SearchActivitiesFragment> {
  @Override
  public Unbinder bind(Finder finder, com.evretro.fragment.SearchActivitiesFragment target,
      Object source) {
    return new SearchActivitiesFragmentBinding<>(target, finder, source);
  }
}
