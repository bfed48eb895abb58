/*
 * Binds a CourseDetailCommentPopup by returning a CourseDetailCommentPopupBinder created from the
 * target, finder and source as its Unbinder.
 */
package com.evretro.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseDetailCommentPopup_ViewBinder
    implements ViewBinder<CourseDetailCommentPopup> {
  @Override
  public Unbinder bind(Finder finder, CourseDetailCommentPopup target, Object source) {
    return new CourseDetailCommentPopupBinder<>(target, finder, source);
  }
}
