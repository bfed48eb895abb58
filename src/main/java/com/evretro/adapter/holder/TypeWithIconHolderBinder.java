/*
 * Finds the icon and name views of a TypeWithIconHolder, stores them in its fields, and clears
 * them again on unbind.
 */
package com.evretro.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class TypeWithIconHolderBinder<T extends TypeWithIconHolder> implements Unbinder {
    protected T target;

    public TypeWithIconHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.typeIcon = finder.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", ImageView.class);
        // Both ids are required; a missing view or a wrong type throws here.
        target.typeName = finder.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.typeIcon = null;
        target.typeName = null;
        this.target = null;
    }
}
