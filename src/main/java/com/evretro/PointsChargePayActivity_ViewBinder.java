/*
 * bind builds a PointsChargePayActivityBinder from the target, finder and source. It binds the
 * annotated views and the two click handlers, and the returned Unbinder undoes that.
 */
package com.evretro;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Hands back a binder that wires the annotated views of a PointsChargePayActivity.
 */
public final class PointsChargePayActivity_ViewBinder implements ViewBinder<PointsChargePayActivity> {
  @Override
  public Unbinder bind(Finder finder, PointsChargePayActivity target, Object source) {
    return new PointsChargePayActivityBinder<>(target, finder, source);
  }
}
