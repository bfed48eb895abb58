/*
 * Lets ButterKnife bind a MediaCourseDetailAudioHolder by returning a
 * MediaCourseDetailAudioHolderBinder built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MediaCourseDetailAudioHolder_ViewBinder implements ViewBinder<MediaCourseDetailAudioHolder> {
  @Override
  public Unbinder bind(Finder finder, MediaCourseDetailAudioHolder target, Object source) {
    return new MediaCourseDetailAudioHolderBinder<>(target, finder, source);
  }
}
