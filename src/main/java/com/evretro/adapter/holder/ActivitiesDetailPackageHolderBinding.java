/*
 * Fills the title, price and attendee-count views of an ActivitiesDetailPackageHolder from the row
 * layout and clears them in unbind. A missing or mistyped view makes the lookup fail, with the
 * quoted field name in the error.
 */
package com.evretro.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesDetailPackageHolderBinding<T extends ActivitiesDetailPackageHolder> implements Unbinder {
  protected T target;

  public ActivitiesDetailPackageHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.packageTitle = finder.findRequiredViewAsType(source, R.id.item_activities_detail_package_title, "field 'packageTitle'", TextView.class);
    target.packagePrice = finder.findRequiredViewAsType(source, R.id.item_activities_detail_package_price, "field 'packagePrice'", TextView.class);
    target.packageAttendNum = finder.findRequiredViewAsType(source, R.id.item_activities_detail_package_attend_num, "field 'packageAttendNum'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.packageTitle = null;
    target.packagePrice = null;
    target.packageAttendNum = null;

    // Nulling target marks the binding as cleared, so a repeated unbind throws.
    this.target = null;
  }
}
