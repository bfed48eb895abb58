// Stand-in for the expandable RecyclerView library's adapter (com.expandable.recyclerview.adapter), a
// list library that no registry serves under this package. It flattens the parent items into rows
// (a ParentItemWrapper per parent, followed by its children when expanded) and keeps those rows in
// step with the parent list through the notifyParent.../notifyChild... calls.
package com.expandable.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.expandable.recyclerview.model.ParentItem;
import com.expandable.recyclerview.model.ParentItemWrapper;
import com.expandable.recyclerview.viewholder.ChildHolder;
import com.expandable.recyclerview.viewholder.ParentHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    protected List<? extends ParentItem> parentItemList;
    protected List<Object> itemList = new ArrayList<>();

    public ExpandableAdapter(List<? extends ParentItem> parentItemList) {
        this.parentItemList = parentItemList;
        for (ParentItem parent : parentItemList) {
            itemList.addAll(rowsOf(parent));
        }
    }

    public abstract ParentHolder createCommentViewHolder(ViewGroup parent);

    public abstract ChildHolder createReplyViewHolder(ViewGroup parent);

    public abstract void bindCommentHolder(ParentHolder holder, int position, ParentItem item);

    public abstract void bindReplyHolder(ChildHolder holder, int position, Object item);

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position) instanceof ParentItemWrapper ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? createCommentViewHolder(parent) : createReplyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = itemList.get(position);
        if (item instanceof ParentItemWrapper) {
            bindCommentHolder((ParentHolder) holder, position, ((ParentItemWrapper) item).getParentItem());
        } else {
            bindReplyHolder((ChildHolder) holder, position, item);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    private List<Object> rowsOf(ParentItem parent) {
        List<Object> rows = new ArrayList<>();
        ParentItemWrapper wrapper = new ParentItemWrapper(parent);
        rows.add(wrapper);
        if (wrapper.isExpanded()) rows.addAll(parent.getChildItemList());
        return rows;
    }

    /** The row of the parent at parentPosition (or the end, for one past the last parent). */
    private int rowOfParent(int parentPosition) {
        int parents = -1;
        for (int row = 0; row < itemList.size(); row++) {
            if (itemList.get(row) instanceof ParentItemWrapper && ++parents == parentPosition) return row;
        }
        return itemList.size();
    }

    public void notifyParentInserted(int parentPosition) {
        notifyParentRangeInserted(parentPosition, 1);
    }

    public void notifyParentRangeInserted(int parentPositionStart, int itemCount) {
        int start = rowOfParent(parentPositionStart);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            rows.addAll(rowsOf(parentItemList.get(parentPositionStart + i)));
        }
        itemList.addAll(start, rows);
        notifyItemRangeInserted(start, rows.size());
    }

    /** Points the parent's row at the item now in the parent list and its child rows at its children. */
    public void notifyParentChanged(int parentPosition) {
        int row = rowOfParent(parentPosition);
        ParentItem parent = parentItemList.get(parentPosition);
        ParentItemWrapper wrapper = (ParentItemWrapper) itemList.get(row);
        wrapper.setParentItem(parent);
        int changed = 1;
        if (wrapper.isExpanded()) {
            for (Object child : parent.getChildItemList()) {
                itemList.set(row + changed++, child);
            }
        }
        notifyItemRangeChanged(row, changed);
    }

    public void notifyChildRangeInserted(int parentPosition, int childPositionStart, int itemCount) {
        int row = rowOfParent(parentPosition);
        if (!((ParentItemWrapper) itemList.get(row)).isExpanded()) return;
        List<?> children = parentItemList.get(parentPosition).getChildItemList();
        itemList.addAll(row + 1 + childPositionStart, children.subList(childPositionStart, childPositionStart + itemCount));
        notifyItemRangeInserted(row + 1 + childPositionStart, itemCount);
    }

    public void notifyChildRangeRemoved(int parentPosition, int childPositionStart, int itemCount) {
        int row = rowOfParent(parentPosition);
        if (!((ParentItemWrapper) itemList.get(row)).isExpanded()) return;
        int start = row + 1 + childPositionStart;
        itemList.subList(start, start + itemCount).clear();
        notifyItemRangeRemoved(start, itemCount);
    }
}
