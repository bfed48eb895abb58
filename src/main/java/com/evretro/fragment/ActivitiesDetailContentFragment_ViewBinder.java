/*
 * Implements ButterKnife's ViewBinder for the detail content fragment, returning an
 * ActivitiesDetailContentFragmentBinding built from the given target, finder and source.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesDetailContentFragment_ViewBinder implements ViewBinder<ActivitiesDetailContentFragment> {
  @Override
  public Unbinder bind(Finder finder, ActivitiesDetailContentFragment target, Object source) {
    return new ActivitiesDetailContentFragmentBinding<>(target, finder, source);
  }
}
