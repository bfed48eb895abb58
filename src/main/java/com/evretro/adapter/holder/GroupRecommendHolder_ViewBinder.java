/*
 * Supplies the ButterKnife binding for GroupRecommendHolder by returning a new
 * GroupRecommendHolderBinding built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupRecommendHolder_ViewBinder implements ViewBinder<GroupRecommendHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupRecommendHolder target, Object source) {
    return new GroupRecommendHolderBinding<>(target, finder, source);
  }
}
