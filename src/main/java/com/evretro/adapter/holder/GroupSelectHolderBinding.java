package com.evretro.adapter.holder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

/**
 * Binds the four views of a selectable group row into a GroupSelectHolder: a checkbox, icon, name
 * and user count. No listeners are wired here, so any checkbox handling lives elsewhere. unbind
 * nulls the fields and throws if called again.
 */
public class GroupSelectHolderBinding<T extends GroupSelectHolder> implements Unbinder {
  protected T target;

  public GroupSelectHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The typed lookup fails in the constructor unless this id is a CheckBox or a subclass.
    target.checkbox = finder.findRequiredViewAsType(source, R.id.item_group_select_checkbox, "field 'checkbox'", CheckBox.class);
    target.icon = finder.findRequiredViewAsType(source, R.id.item_group_select_icon, "field 'icon'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.item_group_select_name, "field 'name'", TextView.class);
    target.userCount = finder.findRequiredViewAsType(source, R.id.item_group_select_user_count, "field 'userCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target turns null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkbox = null;
    target.icon = null;
    target.name = null;
    target.userCount = null;

    this.target = null;
  }
}
