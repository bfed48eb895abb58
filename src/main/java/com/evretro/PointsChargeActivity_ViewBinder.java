/*
 * bind returns a PointsChargeActivityBinder built from the target, finder and source. It attaches
 * the points text and price list views, and the returned Unbinder undoes that.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back a binder that wires the annotated views of a PointsChargeActivity.
 */
public final class PointsChargeActivity_ViewBinder implements ViewBinder<PointsChargeActivity> {
  @Override
  public Unbinder bind(Finder finder, PointsChargeActivity target, Object source) {
    return new PointsChargeActivityBinder<>(target, finder, source);
  }
}
