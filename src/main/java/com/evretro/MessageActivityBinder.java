/*
 * Attaches a debounced click handler to the activities header item of MessageActivity, so a tap
 * calls navigateActivitiesMsg. No view is stored on the activity. unbind removes the listener and
 * forgets the header view.
 */
package com.evretro;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MessageActivityBinder<T extends MessageActivity> implements Unbinder {
  protected T target;

  private View activitiesHeaderView;

  public MessageActivityBinder(T target, final Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.message_header_item_activities, "method 'navigateActivitiesMsg'");
    // The header is kept only so unbind can detach the listener, which holds the activity through
    // the captured target.
    activitiesHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateActivitiesMsg();
      }
    });
  }

  @Override public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    activitiesHeaderView.setOnClickListener(null);
    activitiesHeaderView = null;

    target = null;
  }
}
