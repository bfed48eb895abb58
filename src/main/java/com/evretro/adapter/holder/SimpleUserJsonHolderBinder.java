/*
 * Assigns the single avatar view of a SimpleUserJsonHolder from the item layout and clears it on
 * unbind.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class SimpleUserJsonHolderBinder<T extends SimpleUserJsonHolder> implements Unbinder {
    protected T target;

    public SimpleUserJsonHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.avatar = finder.findRequiredViewAsType(source, R.id.item_user_avatar, "field 'avatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // target is null after the first unbind, so any later call throws
            // IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.avatar = null;
        this.target = null;
    }
}
