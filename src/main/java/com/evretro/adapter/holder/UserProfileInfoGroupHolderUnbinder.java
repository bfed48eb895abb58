/*
 * Binds the icon, name and description views of a profile info group row onto its holder and nulls
 * them on unbind. With no click handlers, unbind only clears those three fields and the target,
 * and calling it twice throws.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class UserProfileInfoGroupHolderUnbinder<T extends UserProfileInfoGroupHolder> implements Unbinder {
  protected T target;

  public UserProfileInfoGroupHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The typed lookups require the icon to be an ImageView and the name and description to be
    // TextViews.
    target.groupIcon = finder.findRequiredViewAsType(source, R.id.item_user_profile_info_group_icon, "field 'groupIcon'", ImageView.class);
    target.groupName = finder.findRequiredViewAsType(source, R.id.item_user_profile_info_group_name, "field 'groupName'", TextView.class);
    target.groupDesc = finder.findRequiredViewAsType(source, R.id.item_user_profile_info_group_desc, "field 'groupDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupIcon = null;
    target.groupName = null;
    target.groupDesc = null;

    this.target = null;
  }
}
