/*
 * Lets ButterKnife bind a WorksCollectionHolder. It passes the target, finder and source to a new
 * WorksCollectionHolderBinding and returns that binding as the Unbinder.
 */
package com.evretro.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorksCollectionHolder_ViewBinder implements ViewBinder<WorksCollectionHolder> {
  @Override
  public Unbinder bind(Finder finder, WorksCollectionHolder target, Object source) {
    return new WorksCollectionHolderBinding<>(target, finder, source);
  }
}
