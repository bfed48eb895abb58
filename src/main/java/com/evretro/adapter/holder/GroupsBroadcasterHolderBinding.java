/*
 * Binds the icon, description and name views of a broadcaster row into a GroupsBroadcasterHolder,
 * using required, typed lookups that fail in the constructor on a layout mismatch. unbind nulls
 * those fields and throws if called again.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class GroupsBroadcasterHolderBinding<T extends GroupsBroadcasterHolder> implements Unbinder {
  protected T target;

  public GroupsBroadcasterHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.icon = finder.findRequiredViewAsType(source, R.id.item_groups_broadcaster_icon, "field 'icon'", ImageView.class);
    target.desc = finder.findRequiredViewAsType(source, R.id.item_groups_broadcaster_desc, "field 'desc'", TextView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.item_groups_broadcaster_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is null only after an earlier unbind, so a repeat call throws here.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.desc = null;
    target.name = null;

    this.target = null;
  }
}
