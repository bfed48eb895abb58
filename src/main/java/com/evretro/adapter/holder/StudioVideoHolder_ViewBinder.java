/*
 * Lets ButterKnife bind a StudioVideoHolder by returning a StudioVideoHolderBinder built from the
 * target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudioVideoHolder_ViewBinder implements ViewBinder<StudioVideoHolder> {
  @Override
  public Unbinder bind(Finder finder, StudioVideoHolder target, Object source) {
    return new StudioVideoHolderBinder<>(target, finder, source);
  }
}
