/*
 * Binds the views of the item_activities_re row layout into an ActivitiesReHolder and makes the
 * user avatar clickable. The avatar is fetched once as a View, cast to ImageView for the holder
 * field, and given a debouncing listener that forwards clicks to the holder's navigateUserProfile.
 * That same view is remembered here. unbind nulls the holder fields, removes the avatar listener,
 * then clears the target so a second unbind throws.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.TagsTextView;

public class ActivitiesReHolder_Unbinder<T extends ActivitiesReHolder> implements Unbinder {
  protected T target;

  /**
   * Remembered separately because unbind nulls target.userAvatar before it needs to detach the
   * listener.
   */
  private View userAvatarView;

  public ActivitiesReHolder_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.image = finder.findRequiredViewAsType(source, R.id.item_activities_re_image, "field 'image'", ImageView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.item_activities_re_title, "field 'title'", TextView.class);
    target.tags = finder.findRequiredViewAsType(source, R.id.item_activities_re_tags, "field 'tags'", TagsTextView.class);
    target.locStartTime = finder.findRequiredViewAsType(source, R.id.item_activities_re_loc_start_time, "field 'locStartTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.item_activities_re_user_avatar, "field 'userAvatar' and method 'navigateUserProfile'");
    target.userAvatar = finder.castView(view, R.id.item_activities_re_user_avatar, "field 'userAvatar'", ImageView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.navigateUserProfile(clickedView);
      }
    });
    // The nickname is display-only; only the avatar carries the profile click.
    target.userNickname = finder.findRequiredViewAsType(source, R.id.item_activities_re_user_nickname, "field 'userNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.tags = null;
    target.locStartTime = null;
    target.userAvatar = null;
    target.userNickname = null;

    userAvatarView.setOnClickListener(null);
    userAvatarView = null;

    this.target = null;
  }
}
