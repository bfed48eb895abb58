/*
 * Binds and releases the three view fields of a GroupsRecGroupHolder. The constructor looks up
 * each view by id in the source and stores it on the holder, and unbind nulls those fields and
 * forgets the holder.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class GroupsRecGroupHolderBinder<T extends GroupsRecGroupHolder> implements Unbinder {
    protected T target;

    public GroupsRecGroupHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.groupIcon = finder.findRequiredViewAsType(source, R.id.item_groups_rec_group_icon, "field 'groupIcon'", ImageView.class);
        target.groupName = finder.findRequiredViewAsType(source, R.id.item_groups_rec_group_name, "field 'groupName'", TextView.class);
        target.groupDesc = finder.findRequiredViewAsType(source, R.id.item_groups_rec_group_desc, "field 'groupDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.groupIcon = null;
        target.groupName = null;
        target.groupDesc = null;
        this.target = null;
    }
}
