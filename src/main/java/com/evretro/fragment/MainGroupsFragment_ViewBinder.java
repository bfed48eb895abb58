/*
 * Hooks MainGroupsFragment into ButterKnife's ViewBinder contract: bind hands target, finder and
 * source to a new MainGroupsFragmentBinding and returns it.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainGroupsFragment_ViewBinder implements ViewBinder<MainGroupsFragment> {
  @Override public Unbinder bind(Finder finder, MainGroupsFragment target, Object source) {
    return new MainGroupsFragmentBinding<>(target, finder, source);
  }
}
