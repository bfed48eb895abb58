/*
 * Lets ButterKnife bind a SimpleUserJsonHolder by returning a SimpleUserJsonHolderBinder built
 * from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SimpleUserJsonHolder_ViewBinder implements ViewBinder<SimpleUserJsonHolder> {
  @Override
  public Unbinder bind(Finder finder, SimpleUserJsonHolder target, Object source) {
    return new SimpleUserJsonHolderBinder<>(target, finder, source);
  }
}
