/*
 * Creates the view binding for MediaCourseDetailAudioFragment by passing the target, finder and
 * source to a new binder, returned as the Unbinder.
 */
package com.evretro.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MediaCourseDetailAudioFragment_ViewBinder implements ViewBinder<MediaCourseDetailAudioFragment> {
  @Override
  public Unbinder bind(Finder finder, MediaCourseDetailAudioFragment target, Object source) {
    return new MediaCourseDetailAudioFragmentBinder<>(target, finder, source);
  }
}
