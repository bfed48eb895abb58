package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;
import com.evretro.widget.TagsTextView;

/**
 * Binds the five views of a recommended group row into a GroupRecommendHolder: the icon, name,
 * description, member count and tags. Every lookup is required and typed through the Finder.
 * unbind nulls the same fields and throws if it runs twice.
 */
public class GroupRecommendHolderBinding<T extends GroupRecommendHolder> implements Unbinder {
  protected T target;

  public GroupRecommendHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Shares the item_group_icon and item_group_name ids with GroupHolderBinding.
    target.groupIcon = finder.findRequiredViewAsType(source, R.id.item_group_icon, "field 'groupIcon'", ImageView.class);
    target.groupName = finder.findRequiredViewAsType(source, R.id.item_group_name, "field 'groupName'", TextView.class);
    target.groupDesc = finder.findRequiredViewAsType(source, R.id.item_group_desc, "field 'groupDesc'", TextView.class);
    target.groupMemberCount = finder.findRequiredViewAsType(source, R.id.item_group_member_count, "field 'groupMemberCount'", TextView.class);
    target.groupTags = finder.findRequiredViewAsType(source, R.id.item_group_tags, "field 'groupTags'", TagsTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Null target means bindings were already cleared, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupIcon = null;
    target.groupName = null;
    target.groupDesc = null;
    target.groupMemberCount = null;
    target.groupTags = null;

    this.target = null;
  }
}
