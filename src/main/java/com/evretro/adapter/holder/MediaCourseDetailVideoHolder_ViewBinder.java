package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point that delegates binding of the video holder to its generated binder.
 */
public final class MediaCourseDetailVideoHolder_ViewBinder implements ViewBinder<MediaCourseDetailVideoHolder> {
  @Override
  public Unbinder bind(Finder finder, MediaCourseDetailVideoHolder target, Object source) {
    return new MediaCourseDetailVideoHolderBinder<>(target, finder, source);
  }
}
