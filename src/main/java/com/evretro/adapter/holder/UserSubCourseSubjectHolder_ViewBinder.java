/*
 * Hands the target holder, finder and source to a new UserSubCourseSubjectHolderUnbinder, which
 * does the ButterKnife binding, and returns it.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSubCourseSubjectHolder_ViewBinder implements ViewBinder<UserSubCourseSubjectHolder> {
  @Override
  public Unbinder bind(Finder finder, UserSubCourseSubjectHolder target, Object source) {
    return new UserSubCourseSubjectHolderUnbinder<>(target, finder, source);
  }
}
