/*
 * Gives ButterKnife a binder that, on each bind call, wraps the fragment, finder and source in a
 * new ActivitiesFormSecondStepFragmentBinding.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesFormSecondStepFragment_ViewBinder implements ViewBinder<ActivitiesFormSecondStepFragment> {
  @Override public Unbinder bind(Finder finder, ActivitiesFormSecondStepFragment target, Object source) {
    return new ActivitiesFormSecondStepFragmentBinding<>(target, finder, source);
  }
}
