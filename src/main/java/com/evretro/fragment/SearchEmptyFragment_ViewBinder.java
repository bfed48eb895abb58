/*
 * Binds SearchEmptyFragment's annotated views by passing the target, finder and source to
 * SearchEmptyFragmentBinding and returning it as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchEmptyFragment_ViewBinder implements ViewBinder<com.evretro.fragment.SearchEmptyFragment> {
  @Override
  public Unbinder bind(Finder finder, com.evretro.fragment.SearchEmptyFragment target,
      Object source) {
    return new SearchEmptyFragmentBinding<>(target, finder, source);
  }
}
