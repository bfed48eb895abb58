/*
 * Lets ButterKnife bind this activity's annotated views and click handlers by handing target,
 * finder and source to WorksCollectionDetailActivityBinder.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorksCollectionDetailActivity_ViewBinder implements ViewBinder<WorksCollectionDetailActivity> {

  @Override
  public  Unbinder bind(Finder finder, WorksCollectionDetailActivity target, Object source) {
      return new WorksCollectionDetailActivityBinder<>(target, finder, source);
  }
}
