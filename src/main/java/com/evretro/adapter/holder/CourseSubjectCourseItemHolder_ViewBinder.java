/*
 * Gives ButterKnife the Unbinder for a CourseSubjectCourseItemHolder. bind returns a new
 * CourseSubjectCourseItemHolderBinding built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseSubjectCourseItemHolder_ViewBinder implements ViewBinder<CourseSubjectCourseItemHolder> {
  @Override
  public Unbinder bind(Finder finder, CourseSubjectCourseItemHolder target, Object source) {
    return new CourseSubjectCourseItemHolderBinding<>(target, finder, source);
  }
}
