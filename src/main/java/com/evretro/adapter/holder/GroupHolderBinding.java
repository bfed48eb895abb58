/*
 * Binds the six views of a group row into a GroupHolder: the icon, name, owner label, last
 * message, unread count and time. Each is a required, typed lookup through the Finder, so a
 * missing id fails in the constructor. unbind nulls the same fields and refuses a second call.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class GroupHolderBinding<T extends GroupHolder> implements Unbinder {
  protected T target;

  public GroupHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The item_group_icon and item_group_name ids are also looked up by
    // GroupRecommendHolderBinding, so both layouts must keep them.
    target.groupIcon = finder.findRequiredViewAsType(source, R.id.item_group_icon, "field 'groupIcon'", ImageView.class);
    target.groupName = finder.findRequiredViewAsType(source, R.id.item_group_name, "field 'groupName'", TextView.class);
    target.groupOwnerLabel = finder.findRequiredViewAsType(source, R.id.item_group_owner_label, "field 'groupOwnerLabel'", TextView.class);
    target.groupMsgContent = finder.findRequiredViewAsType(source, R.id.item_group_msg_content, "field 'groupMsgContent'", TextView.class);
    // The field name and the id differ here, so renaming either one must keep this pairing intact.
    target.groupMsgUnreadCount = finder.findRequiredViewAsType(source, R.id.item_group_msg_count, "field 'groupMsgUnreadCount'", TextView.class);
    target.msgTime = finder.findRequiredViewAsType(source, R.id.item_group_msg_time, "field 'msgTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupIcon = null;
    target.groupName = null;
    target.groupOwnerLabel = null;
    target.groupMsgContent = null;
    target.groupMsgUnreadCount = null;
    target.msgTime = null;

    this.target = null;
  }
}
