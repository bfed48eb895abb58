/*
 * Assigns a StudioUserHolder's avatar, nickname and description views from the item layout and
 * empties them on unbind. All three lookups are required, so a layout lacking any of these ids
 * fails when the binder is created.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class StudioUserHolderBinder<T extends StudioUserHolder> implements Unbinder {
    protected T target;

    public StudioUserHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.itemStudioUserAvatar = finder.findRequiredViewAsType(source, R.id.item_studio_user_avatar, "field 'itemStudioUserAvatar'", ImageView.class);
        target.itemStudioUserNickname = finder.findRequiredViewAsType(source, R.id.item_studio_user_nickname, "field 'itemStudioUserNickname'", TextView.class);
        target.itemStudioUserDesc = finder.findRequiredViewAsType(source, R.id.item_studio_user_desc, "field 'itemStudioUserDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind is one-shot: once target has been nulled, another call throws
        // IllegalStateException rather than clearing fields on an unbound holder.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.itemStudioUserAvatar = null;
        target.itemStudioUserNickname = null;
        target.itemStudioUserDesc = null;
        this.target = null;
    }
}
