/*
 * Shows location search results and tracks one selected POI by value rather than by position.
 * selectPosition and selectItem both compare the new choice with the current one using equals and
 * store it. If the choice differs, they rebind every row so bindHolder can mark the selected
 * entry. A data observer drops the selection once the list becomes empty.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.amap.api.services.core.PoiItem;
import com.evretro.adapter.holder.PoiSelectHolder;
import com.almenix.recycleviewsupport.adapter.BaseHolderAdapter;

import java.util.List;

/**
 * 搜索结果位置选择Adapter <br/>
 */

public class PoiSelectAdapter extends BaseHolderAdapter<PoiItem, PoiSelectHolder> {

    PoiItem selectedItem;

    /**
     * True when the selection would change: either a non-null item that differs by equals, or null
     * replacing a non-null selection.
     */
    private boolean isSelectionChanged(PoiItem item) {
        if (item != null) {
            return !item.equals(selectedItem);
        } else {
            return selectedItem != null;
        }
    }

    public PoiSelectAdapter(List<PoiItem> data) {
        super(data);
        // Only full changes and removals are watched, and only an empty list clears the choice. A
        // selected item removed from a non-empty list stays selected.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (getItemCount() == 0) {
                    selectedItem = null;
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (getItemCount() == 0) {
                    selectedItem = null;
                }
            }
        });
    }

    /**
     * 返回当前选择的选项 <br/>
     */
    public PoiItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    protected void bindHolder(PoiSelectHolder holder, int position) {
        super.bindHolder(holder, position);
        PoiItem data = getItem(position);
        // Each row compares its item with the selection by equals, so an equal item is marked even
        // when it is a different instance.
        holder.poiSelectMark.setChecked(data.equals(selectedItem));
        holder.poiSelectName.setSelected(data.equals(selectedItem));
    }

    /**
     * 选择指定索引的Item <br/>
     *
     * @return 返回值意味着是否有effective的变化<br/>
     */
    public boolean selectPosition(int position) {
        PoiItem item = getItem(position);
        // Example: selecting the position that is already selected returns false and sends no
        // refresh.
        boolean isPositionChanged = isSelectionChanged(item);
        selectedItem = item;
        if (isPositionChanged) {
            // Every row is refreshed because the position of the previously selected row is not
            // tracked.
            notifyItemRangeChanged(0, getItemCount());
        }
        return isPositionChanged;
    }

    /**
     * 选择指定的Item <br/>
     *
     * @return 返回值意味着是否有effective的变化<br/>
     */
    public boolean selectItem(PoiItem item) {
        boolean isItemChanged = isSelectionChanged(item);
        selectedItem = item;
        if (isItemChanged) {
            notifyItemRangeChanged(0, getItemCount());
        }
        return isItemChanged;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiSelectHolder(parent);
    }
}
