/*
 * Lets ButterKnife bind a StudioAudioHolder by returning a StudioAudioHolderBinder built from the
 * target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudioAudioHolder_ViewBinder implements ViewBinder<StudioAudioHolder> {
  @Override
  public Unbinder bind(Finder finder, StudioAudioHolder target, Object source) {
    return new StudioAudioHolderBinder<>(target, finder, source);
  }
}
