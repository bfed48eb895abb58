/*
 * Binds a timeline entry holder's date, tag icon list, location and images views. Clicks on the
 * actions view go to the holder's onActionsClick. The actions view is kept only in this binder and
 * is never stored on the holder. On unbind the binder nulls the holder's fields, detaches the
 * click listener and clears the target; a second unbind throws.
 */
package com.evretro.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.UserLifeRecordTimelineImagesView;

public class UserLifeRecordTimelineHolderUnbinder<T extends UserLifeRecordTimelineHolder> implements Unbinder {
  protected T target;

  private View actionsView;

  public UserLifeRecordTimelineHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.dateDay = finder.findRequiredViewAsType(source, R.id.item_user_life_record_timeline_date_day, "field 'dateDay'", TextView.class);
    target.dateYM = finder.findRequiredViewAsType(source, R.id.item_user_life_record_timeline_date_YM, "field 'dateYM'", TextView.class);
    target.tagIcons = finder.findRequiredViewAsType(source, R.id.item_user_life_record_timeline_tag_icons, "field 'tagIcons'", RecyclerView.class);
    target.location = finder.findRequiredViewAsType(source, R.id.item_user_life_record_timeline_location, "field 'location'", TextView.class);
    target.images = finder.findRequiredViewAsType(source, R.id.item_user_life_record_timeline_images, "field 'images'", UserLifeRecordTimelineImagesView.class);
    // The description names only the method because no holder field receives this view.
    view = finder.findRequiredView(source, R.id.item_user_life_record_timeline_actions, "method 'onActionsClick'");
    actionsView = view;
    // The debouncing listener suppresses rapid repeat taps before they reach onActionsClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateDay = null;
    target.dateYM = null;
    target.tagIcons = null;
    target.location = null;
    target.images = null;

    actionsView.setOnClickListener(null);
    actionsView = null;

    this.target = null;
  }
}
