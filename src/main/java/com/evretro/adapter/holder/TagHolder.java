/*
 * Shows one tag string as the text of the checkbox that forms the item view.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evretro.R;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class TagHolder extends ItemHolder<String> {
    public CheckBox checkBox;

    public TagHolder(ViewGroup parent) {
        super(R.layout.item_tag, parent);
        // The layout's root must be a CheckBox, or this cast throws.
        checkBox = (CheckBox) itemView;
    }

    @Override
    protected void bindItem(String data, int position) {
        checkBox.setText(data);
    }
}
