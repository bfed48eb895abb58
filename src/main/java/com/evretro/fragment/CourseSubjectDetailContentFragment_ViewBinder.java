/*
 * Implements Butter Knife's ViewBinder for CourseSubjectDetailContentFragment by passing the
 * target, finder and source to a new CourseSubjectDetailContentBinder and returning it as the
 * Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseSubjectDetailContentFragment_ViewBinder implements ViewBinder<CourseSubjectDetailContentFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseSubjectDetailContentFragment target, Object source) {
    return new CourseSubjectDetailContentBinder<>(target, finder, source);
  }
}
