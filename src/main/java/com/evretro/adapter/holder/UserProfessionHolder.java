/*
 * Shows the name of a profession tree node in a checkable text row. Binding only sets the text and
 * never touches the checked state. That state is left to code that reaches the public nameView
 * field.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.db.entity.TreeNodeRecord;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class UserProfessionHolder extends ItemHolder<TreeNodeRecord> {

    public CheckedTextView nameView;

    public UserProfessionHolder(ViewGroup parent) {
        super(R.layout.item_user_profession, parent);
        nameView = ButterKnife.findById(itemView, R.id.item_user_profession_name);
    }

    @Override
    protected void bindItem(TreeNodeRecord item, int pos) {
        nameView.setText(item.getName());
    }
}
