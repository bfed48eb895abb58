/*
 * Gives ButterKnife the binding for the form fragment by creating an
 * ActivitiesFormFirstStepFragmentBinding from the target, the finder and the source view.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesFormFirstStepFragment_ViewBinder implements ViewBinder<ActivitiesFormFirstStepFragment> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesFormFirstStepFragment target, Object source) {
    return new ActivitiesFormFirstStepFragmentBinding<>(target, finder, source);
  }
}
