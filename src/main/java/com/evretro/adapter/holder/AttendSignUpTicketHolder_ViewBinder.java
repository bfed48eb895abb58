/*
 * Implements ButterKnife's ViewBinder for AttendSignUpTicketHolder by returning a new
 * AttendSignUpTicketUnbinder built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendSignUpTicketHolder_ViewBinder implements ViewBinder<AttendSignUpTicketHolder> {
  @Override
  public Unbinder bind(final Finder finder, final AttendSignUpTicketHolder target, Object source) {
    return new AttendSignUpTicketUnbinder<>(target, finder, source);
  }
}
