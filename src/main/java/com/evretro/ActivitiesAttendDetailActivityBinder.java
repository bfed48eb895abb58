/*
 * Wires the attend-detail screen's views into its activity with ButterKnife. The constructor looks
 * up five required views, stores them in the target's fields and makes a tap on the activities
 * layout call navigateDetail. unbind reverses all of that once. The binder keeps its own reference
 * to the clickable layout because the target has no field for it, and unbind needs that reference
 * to detach the listener.
 */
package com.evretro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class ActivitiesAttendDetailActivityBinder<T extends ActivitiesAttendDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener, since the target has no field for this
   * view.
   */
  private View activitiesLayoutView;

  public ActivitiesAttendDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.activitiesImage = finder.findRequiredViewAsType(source, R.id.activities_attend_detail_activities_image, "field 'activitiesImage'", ImageView.class);
    target.activitiesTitle = finder.findRequiredViewAsType(source, R.id.activities_attend_detail_activities_title, "field 'activitiesTitle'", TextView.class);
    target.activitiesTime = finder.findRequiredViewAsType(source, R.id.activities_attend_detail_activities_time, "field 'activitiesTime'", TextView.class);
    target.userNickname = finder.findRequiredViewAsType(source, R.id.activities_attend_detail_activities_user_nickname, "field 'userNickname'", TextView.class);
    target.attendStatus = finder.findRequiredViewAsType(source, R.id.activities_attend_detail_activities_attend_status, "field 'attendStatus'", TextView.class);
    // The quoted text names the method in the error ButterKnife raises if the layout lacks this
    // id.
    activitiesLayoutView = finder.findRequiredView(source, R.id.activities_attend_detail_activities_layout, "method 'navigateDetail'");
    activitiesLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateDetail();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activitiesImage = null;
    target.activitiesTitle = null;
    target.activitiesTime = null;
    target.userNickname = null;
    target.attendStatus = null;

    activitiesLayoutView.setOnClickListener(null);
    activitiesLayoutView = null;

    this.target = null;
  }
}
