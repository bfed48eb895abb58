/*
 * Lists group records for picking, either one at a time (single mode, with no check boxes) or
 * several through check boxes. In multi mode each row's checked flag lives in a SparseBooleanArray
 * keyed by position. Check-box clicks and toggleChecked write to it, onBindItem reads it, and
 * getCheckedItems turns it into a list of records. Filtering matches names case-insensitively.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.GroupSelectHolder;
import com.evretro.db.model.group.PhotoRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Group Select Adapter <br/>
 */

public class GroupSelectAdapter extends GlideAdapter<PhotoRecord, GroupSelectHolder> {

    ArrayList<PhotoRecord> checkedItems;
    SparseBooleanArray checkedState;
    boolean singleMode;

    public GroupSelectAdapter(List<PhotoRecord> objects, RequestManager gmanager,
                              boolean singleMode) {
        super(objects, gmanager);
        this.singleMode = singleMode;
        // Both stores exist only in multi mode and stay null in single mode. toggleChecked and
        // onBindItem test singleMode first, and getCheckedItems tests for null.
        if (!singleMode) {
            checkedState = new SparseBooleanArray();
            checkedItems = new ArrayList<>();
        }
    }

    /**
     * Rebuilds the same list instance on each call, so a list returned earlier changes too; in
     * single mode it returns null. Example: state {0: true, 3: false, 5: true} yields the items at
     * 0 and 5, skipping any position whose item is null.
     */
    public ArrayList<PhotoRecord> getCheckedItems() {
        if (checkedItems != null) {
            checkedItems.clear();
            for (int i = 0; i < checkedState.size(); i++) {
                int pos = checkedState.keyAt(i);
                if (checkedState.valueAt(i)) {
                    PhotoRecord c = getItem(pos);
                    if (c != null) {
                        checkedItems.add(c);
                    }
                }
            }
        }

        return checkedItems;
    }

    public void toggleChecked(int position) {
        if (!singleMode && position >= 0 && position < getItemCount()) {
            // A missing key reads as false, so the first toggle of a position checks it.
            // notifyItemChanged then rebinds the row so its box matches the state.
            checkedState.put(position, !checkedState.get(position));
            notifyItemChanged(position);
        }
    }

    @Override
    protected void onBindItem(GroupSelectHolder holder, final int position) {
        super.onBindItem(holder, position);
        if (singleMode) {
            // In single mode the box is hidden and no listener is attached.
            holder.checkbox.setVisibility(View.GONE);
        } else {
            holder.checkbox.setChecked(checkedState.get(position));
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((CheckBox) v).isChecked();
                    // Only records the state and sends no refresh, because the box already shows
                    // the new value.
                    checkedState.put(position, checked);
                }
            });
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected boolean matchesFilter(PhotoRecord group, CharSequence constraint) {
        return group.getName().toLowerCase().contains(constraint.toString().toLowerCase());
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupSelectHolder(parent, requestManager);
    }
}
