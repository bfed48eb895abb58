/*
 * Supplies the ButterKnife binding for DailyCourseItemHolder by returning a new
 * DailyCourseItemHolderBinding built from the target, finder and source.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DailyCourseItemHolder_ViewBinder implements ViewBinder<DailyCourseItemHolder> {
  @Override
  public Unbinder bind(Finder finder, DailyCourseItemHolder target, Object source) {
    return new DailyCourseItemHolderBinding<>(target, finder, source);
  }
}
