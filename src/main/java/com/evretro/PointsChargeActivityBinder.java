/*
 * Stores the current-points label and the price list of PointsChargeActivity, found by id in the
 * given source, in its fields. unbind sets both fields to null and drops the activity.
 */
package com.evretro;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class PointsChargeActivityBinder<T extends PointsChargeActivity> implements Unbinder {
  protected T target;

  public PointsChargeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.pointsChargeCurrentPoints = finder.findRequiredViewAsType(source, R.id.points_charge_current_points, "field 'pointsChargeCurrentPoints'", TextView.class);
    // The price list is required and must be a RecyclerView; if the view is missing or has another
    // type, the lookup fails at bind time.
    target.pointsChargePrices = finder.findRequiredViewAsType(source, R.id.points_charge_prices, "field 'pointsChargePrices'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // This throws if the binder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pointsChargeCurrentPoints = null;
    target.pointsChargePrices = null;

    this.target = null;
  }
}
