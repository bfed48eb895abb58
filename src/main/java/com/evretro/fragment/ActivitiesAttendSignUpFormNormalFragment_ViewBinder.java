/*
 * Butter Knife binder for ActivitiesAttendSignUpFormNormalFragment: bind creates an
 * ActivitiesAttendSignUpFormNormalFragmentBinder from the target, finder and source and returns it
 * as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesAttendSignUpFormNormalFragment_ViewBinder implements ViewBinder<ActivitiesAttendSignUpFormNormalFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ActivitiesAttendSignUpFormNormalFragment target, Object source) {
    return new ActivitiesAttendSignUpFormNormalFragmentBinder<>(target, finder, source);
  }
}
