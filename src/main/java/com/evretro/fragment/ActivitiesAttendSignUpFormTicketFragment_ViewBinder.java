/*
 * Butter Knife binder for ActivitiesAttendSignUpFormTicketFragment: bind creates an
 * ActivitiesAttendSignUpFormTicketFragmentBinder from the target, finder and source and returns it
 * as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ActivitiesAttendSignUpFormTicketFragment_ViewBinder implements ViewBinder<ActivitiesAttendSignUpFormTicketFragment> {
  @Override
  public Unbinder bind(final Finder finder, final ActivitiesAttendSignUpFormTicketFragment target, Object source) {
    return new ActivitiesAttendSignUpFormTicketFragmentBinder<>(target, finder, source);
  }
}
