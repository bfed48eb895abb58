/*
 * Lets ButterKnife bind a TypeWithIconHolder by returning a TypeWithIconHolderBinder built from
 * the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TypeWithIconHolder_ViewBinder implements ViewBinder<TypeWithIconHolder> {
  @Override
  public Unbinder bind(Finder finder, TypeWithIconHolder target, Object source) {
    return new TypeWithIconHolderBinder<>(target, finder, source);
  }
}
