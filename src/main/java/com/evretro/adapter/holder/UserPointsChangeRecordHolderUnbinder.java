/*
 * Looks up the four text views of a points change row and stores them on the holder: description,
 * time, points changed and resulting points. Unbind nulls them and then the target, so each binder
 * is used once and a second unbind throws.
 */
package com.evretro.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class UserPointsChangeRecordHolderUnbinder<T extends UserPointsChangeRecordHolder> implements Unbinder {
  protected T target;

  public UserPointsChangeRecordHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent or is not a TextView, naming the field in the
    // message.
    target.changeRecordDesc = finder.findRequiredViewAsType(source, R.id.item_user_points_change_record_desc, "field 'changeRecordDesc'", TextView.class);
    target.changeRecordTime = finder.findRequiredViewAsType(source, R.id.item_user_points_change_record_time, "field 'changeRecordTime'", TextView.class);
    target.changeRecordPointsChanged = finder.findRequiredViewAsType(source, R.id.item_user_points_change_record_points_changed, "field 'changeRecordPointsChanged'", TextView.class);
    target.changeRecordResultPoints = finder.findRequiredViewAsType(source, R.id.item_user_points_change_record_result_points, "field 'changeRecordResultPoints'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.changeRecordDesc = null;
    target.changeRecordTime = null;
    target.changeRecordPointsChanged = null;
    target.changeRecordResultPoints = null;

    this.target = null;
  }
}
