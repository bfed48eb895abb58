/*
 * Implements ButterKnife's ViewBinder for AttendSignUpMemberHolder by returning a new
 * AttendSignUpMemberUnbinder built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AttendSignUpMemberHolder_ViewBinder implements ViewBinder<AttendSignUpMemberHolder> {
  @Override
  public Unbinder bind(final Finder finder, final AttendSignUpMemberHolder target, Object source) {
    return new AttendSignUpMemberUnbinder<>(target, finder, source);
  }
}
