/*
 * Section header row in the work collection list. The bound item is the header text itself and is
 * shown unchanged in the title view.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class UserWorkCollectionSectionHolder extends ItemHolder<String> {


    TextView titleView;

    public UserWorkCollectionSectionHolder(ViewGroup parent) {
        super(R.layout.item_user_work_collection_section, parent);
        titleView = ButterKnife.findById(itemView, R.id.item_user_work_collection_section_title);
    }

    @Override
    protected void bindItem(String item, int pos) {
        titleView.setText(item);
    }
}
