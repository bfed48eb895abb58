/*
 * Binds the image, title and time-status views of an ActivitiesDetailReAcHolder by id and releases
 * them on unbind. The quoted strings only label the field in the error raised when a required view
 * is absent or of another type.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesDetailReAcHolderBinding<T extends ActivitiesDetailReAcHolder> implements Unbinder {
  protected T target;

  public ActivitiesDetailReAcHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.itemActivitiesDetailReAcImage = finder.findRequiredViewAsType(source, R.id.item_activities_detail_re_ac_image, "field 'itemActivitiesDetailReAcImage'", ImageView.class);
    target.itemActivitiesDetailReAcTitle = finder.findRequiredViewAsType(source, R.id.item_activities_detail_re_ac_title, "field 'itemActivitiesDetailReAcTitle'", TextView.class);
    target.itemActivitiesDetailReAcTimeStatus = finder.findRequiredViewAsType(source, R.id.item_activities_detail_re_ac_time_status, "field 'itemActivitiesDetailReAcTimeStatus'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemActivitiesDetailReAcImage = null;
    target.itemActivitiesDetailReAcTitle = null;
    target.itemActivitiesDetailReAcTimeStatus = null;

    this.target = null;
  }
}
