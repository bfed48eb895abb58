/*
 * Implements ViewBinder for MediaCourseDetailActivity by returning a new
 * MediaCourseDetailActivityBinder, built from target, finder and source, as the Unbinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MediaCourseDetailActivity_ViewBinder implements ViewBinder<MediaCourseDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MediaCourseDetailActivity target, Object source) {
    return new MediaCourseDetailActivityBinder<>(target, finder, source);
  }
}
