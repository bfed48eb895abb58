/*
 * Hands the target holder, finder and source to a new WorksCollectionFormChildHolderBinding, which
 * does the ButterKnife binding, and returns it.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorksCollectionFormChildHolder_ViewBinder implements ViewBinder<WorksCollectionFormChildHolder> {
  @Override
  public Unbinder bind(Finder finder, WorksCollectionFormChildHolder target, Object source) {
    return new WorksCollectionFormChildHolderBinding<>(target, finder, source);
  }
}
