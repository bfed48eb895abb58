/*
 * Butter Knife binder for ActivitiesAttendDetailFragment: bind creates an
 * ActivitiesAttendDetailFragmentBinder from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesAttendDetailFragment_ViewBinder implements ViewBinder<ActivitiesAttendDetailFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ActivitiesAttendDetailFragment target, Object source) {
    return new ActivitiesAttendDetailFragmentBinder<>(target, finder, source);
  }
}
