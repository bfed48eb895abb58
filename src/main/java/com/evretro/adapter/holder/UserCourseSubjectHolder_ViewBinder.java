/*
 * Hands the target holder, finder and source to a new UserCourseSubjectHolderUnbinder, which does
 * the ButterKnife binding, and returns it.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCourseSubjectHolder_ViewBinder implements ViewBinder<UserCourseSubjectHolder> {
  @Override
  public Unbinder bind(Finder finder, UserCourseSubjectHolder target, Object source) {
    return new UserCourseSubjectHolderUnbinder<>(target, finder, source);
  }
}
