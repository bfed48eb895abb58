/*
 * Sets the icon, name, member-count and description fields of a SearchGroupHolder to views found
 * in the item layout, and nulls them again on unbind. Any absent or wrongly typed view makes the
 * constructor throw, naming the field from the quoted description.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class SearchGroupHolderBinder<T extends SearchGroupHolder> implements Unbinder {
    protected T target;

    public SearchGroupHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.groupIcon = finder.findRequiredViewAsType(source, R.id.item_search_group_icon, "field 'groupIcon'", ImageView.class);
        target.groupName = finder.findRequiredViewAsType(source, R.id.item_search_group_name, "field 'groupName'", TextView.class);
        target.memberCount = finder.findRequiredViewAsType(source, R.id.item_search_group_member_count, "field 'memberCount'", TextView.class);
        target.groupDesc = finder.findRequiredViewAsType(source, R.id.item_search_group_desc, "field 'groupDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A binder can be unbound a single time; the null check turns a second call into an
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.groupIcon = null;
        target.groupName = null;
        target.memberCount = null;
        target.groupDesc = null;
        this.target = null;
    }
}
