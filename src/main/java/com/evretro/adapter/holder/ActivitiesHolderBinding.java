/*
 * Looks up the image, title, time, attendee-count and user nickname views of an ActivitiesHolder
 * row, assigns them to the holder and nulls them again in unbind. A missing or mistyped view makes
 * construction fail with an error naming the field.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class ActivitiesHolderBinding<T extends ActivitiesHolder> implements Unbinder {
  protected T target;

  public ActivitiesHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.item_activities_image, "field 'image'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.item_activities_title, "field 'title'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.item_activities_time, "field 'time'", TextView.class);
    target.attendNum = finder.findRequiredViewAsType(source, R.id.item_activities_attend_num, "field 'attendNum'", TextView.class);
    target.userNickname = finder.findRequiredViewAsType(source, R.id.item_activities_user_nickname, "field 'userNickname'", TextView.class);
  }

  @Override public void unbind() {
    // Copying target into a local and checking it makes a second unbind throw instead of touching
    // a released holder.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.time = null;
    target.attendNum = null;
    target.userNickname = null;

    this.target = null;
  }
}
