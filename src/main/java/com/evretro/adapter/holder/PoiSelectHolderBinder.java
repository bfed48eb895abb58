/*
 * Looks up the name, address and mark views of a PoiSelectHolder, assigns them to its fields, and
 * clears them on unbind. The mark is fetched as a CheckedTextView, so the layout must use that
 * class or a subclass at that id.
 */
package com.evretro.adapter.holder;

import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evretro.R;

public class PoiSelectHolderBinder<T extends PoiSelectHolder> implements Unbinder {
    protected T target;

    public PoiSelectHolderBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.poiSelectName = finder.findRequiredViewAsType(source, R.id.item_poi_select_name, "field 'poiSelectName'", TextView.class);
        target.poiSelectAddress = finder.findRequiredViewAsType(source, R.id.item_poi_select_address, "field 'poiSelectAddress'", TextView.class);
        target.poiSelectMark = finder.findRequiredViewAsType(source, R.id.item_poi_select_mark, "field 'poiSelectMark'", CheckedTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a repeated unbind by throwing rather than ignoring it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.poiSelectName = null;
        target.poiSelectAddress = null;
        target.poiSelectMark = null;
        this.target = null;
    }
}
