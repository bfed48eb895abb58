/*
 * Shows strings as checkbox tags and lets at most a set number be checked at once. Checked state
 * lives in a position-keyed array, and a running count is rebuilt from it after every change. Each
 * bind enables a box only while the count is under the limit or the box is already checked, so
 * once the limit is reached only checked boxes can be changed.
 */
package com.evretro.adapter;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evretro.adapter.holder.TagHolder;
import com.almenix.recycleviewsupport.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectableStringAdapter extends BaseRecyclerAdapter<String, TagHolder> {

    public interface OnCheckChangeListener {

        void onItemChecked(int position, boolean isChecked);

    }

    /**
     * Unchecking stores false rather than removing the key, so only true values count as checked.
     */
    SparseBooleanArray checkedPositions = new SparseBooleanArray();

    private int maxChecked;

    private int checkedCount;

    OnCheckChangeListener listener;

    public SelectableStringAdapter(List<String> data, int maxChecked) {
        super(data);
        this.maxChecked = maxChecked;
    }

    /**
     * Recounts from scratch and stores the result in checkedCount, which bind reads for the limit.
     */
    private int countChecked() {
        checkedCount = 0;
        for (int i = 0; i < checkedPositions.size(); i++) {
            if (checkedPositions.valueAt(i))
                checkedCount++;
        }
        return checkedCount;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(parent);
    }

    @Override
    protected void onBindItem(final TagHolder viewHolder, int position) {
        super.onBindItem(viewHolder, position);
        // With maxChecked 3 and three boxes checked, every unchecked box is disabled and every
        // checked box stays enabled so it can be cleared.
        viewHolder.checkBox.setEnabled(checkedCount < maxChecked || checkedPositions.get(position));
        // The position is stored on the box because the click listener reads it back from the
        // view.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setChecked(checkedPositions.get(position));
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer index = (Integer) v.getTag();
                CheckBox checkBox = (CheckBox) v;
                boolean isChecked = checkBox.isChecked();
                checkedPositions.put(index, isChecked);
                if (listener != null) {
                    listener.onItemChecked(index, isChecked);
                }
                countChecked();
                // All rows are refreshed so every box's enabled state follows the new count.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Matches by equal string, marking the first occurrence of each; earlier checks are kept, and
     * null or empty input changes nothing.
     */
    public void setCheckedItems(ArrayList<String> checkedItems) {
        if (checkedItems != null && checkedItems.size() > 0) {
            ArrayList<String> currentItems = getData();
            if (currentItems != null && currentItems.size() > 0) {
                boolean change = false;
                for (String s : checkedItems) {
                    int index = currentItems.indexOf(s);
                    if (index != -1) {
                        checkedPositions.put(index, true);
                        change = true;
                    }
                }
                if (change) {
                    countChecked();
                    notifyDataSetChanged();
                }
            }
        }
    }


}
