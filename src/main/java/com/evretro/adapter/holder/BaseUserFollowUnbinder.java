/*
 * Binds a user row into a BaseUserFollowHolder. The check box, avatar, nickname, description,
 * follower count, gender icon and action text become holder fields. The action text is also the
 * click target and calls followChange. unbind reverses this once, clearing the seven fields and
 * the listener.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;

public class BaseUserFollowUnbinder<T extends BaseUserFollowHolder> implements Unbinder {
  protected T target;

  /**
   * This is the same view as userAction. It is kept here so unbind can remove the click listener
   * after the holder's field has been cleared.
   */
  private View userActionView;

  public BaseUserFollowUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.userCheckBox = finder.findRequiredViewAsType(source, R.id.item_user_check_box, "field 'userCheckBox'", CheckBox.class);
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.item_user_avatar, "field 'userAvatar'", ImageView.class);
    target.userNickname = finder.findRequiredViewAsType(source, R.id.item_user_nickname, "field 'userNickname'", TextView.class);
    target.userDesc = finder.findRequiredViewAsType(source, R.id.item_user_desc, "field 'userDesc'", TextView.class);
    target.userFollowerCount = finder.findRequiredViewAsType(source, R.id.item_user_follower_count, "field 'userFollowerCount'", TextView.class);
    // One lookup serves both the field and the listener. castView then checks that the view is a
    // TextView.
    view = finder.findRequiredView(source, R.id.item_user_action, "field 'userAction' and method 'followChange'");
    target.userAction = finder.castView(view, R.id.item_user_action, "field 'userAction'", TextView.class);
    userActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // next main-thread pass, so a quick double tap calls followChange once.
        target.followChange();
      }
    });
    target.userGender = finder.findRequiredViewAsType(source, R.id.item_user_gender, "field 'userGender'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userCheckBox = null;
    target.userAvatar = null;
    target.userNickname = null;
    target.userDesc = null;
    target.userFollowerCount = null;
    target.userAction = null;
    target.userGender = null;

    userActionView.setOnClickListener(null);
    userActionView = null;

    this.target = null;
  }
}
