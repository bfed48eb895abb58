/*
 * Lets ButterKnife bind a StudioUserHolder by returning a StudioUserHolderBinder built from the
 * target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudioUserHolder_ViewBinder implements ViewBinder<StudioUserHolder> {
  @Override
  public Unbinder bind(Finder finder, StudioUserHolder target, Object source) {
    return new StudioUserHolderBinder<>(target, finder, source);
  }
}
