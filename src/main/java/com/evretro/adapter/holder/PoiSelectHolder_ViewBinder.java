/*
 * Lets ButterKnife bind a PoiSelectHolder by returning a PoiSelectHolderBinder built from the
 * target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PoiSelectHolder_ViewBinder implements ViewBinder<PoiSelectHolder> {
  @Override
  public Unbinder bind(Finder finder, PoiSelectHolder target, Object source) {
    return new PoiSelectHolderBinder<>(target, finder, source);
  }
}
