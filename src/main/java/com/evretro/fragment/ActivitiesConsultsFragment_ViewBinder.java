/*
 * Implements ButterKnife's ViewBinder for the consult fragment by constructing an
 * ActivitiesConsultsFragmentUnbinder from the target, finder and source it receives.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesConsultsFragment_ViewBinder implements ViewBinder<ActivitiesConsultsFragment> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesConsultsFragment target, Object source) {
    return new ActivitiesConsultsFragmentUnbinder<>(target, finder, source);
  }
}
