/*
 * Hooks MainActivitiesFragment into ButterKnife's ViewBinder contract: bind hands target, finder
 * and source to a new MainActivitiesFragmentUnbinder and returns it.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivitiesFragment_ViewBinder implements ViewBinder<MainActivitiesFragment> {
  @Override public Unbinder bind(Finder finder, MainActivitiesFragment target, Object source) {
    return new MainActivitiesFragmentUnbinder<>(target, finder, source);
  }
}
