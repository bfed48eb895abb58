/*
 * Lets ButterKnife bind a SearchGroupHolder by returning a SearchGroupHolderBinder built from the
 * target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchGroupHolder_ViewBinder implements ViewBinder<SearchGroupHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchGroupHolder target, Object source) {
    return new SearchGroupHolderBinder<>(target, finder, source);
  }
}
