/*
 * Lists ActivitiesOrderJson rows. Whether rows can be selected and the map of checked states are
 * fixed at construction and handed to each holder. The click listener is reattached on every bind,
 * so a listener set later reaches rows as they are rebound.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.ActivitiesOrderHolder;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import java.util.List;
import java.util.Map;

public class ActivitiesOrderAdapter2 extends RecyclerListAdapter<ActivitiesOrderJson, ActivitiesOrderHolder> {

    private OnChildTouchListener listener;
    /**
     * Shared by reference with every holder, so check marks written by a holder are visible
     * through the caller's map; the map is keyed by String.
     */
    Map<String, Boolean> checkedStates;
    boolean selectable = false;

    public ActivitiesOrderAdapter2(List<ActivitiesOrderJson> items, boolean selectable, Map<String, Boolean> checkedStates) {
        super(items);
        this.selectable = selectable;
        this.checkedStates = checkedStates;
    }

    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(ActivitiesOrderHolder holder, int position) {
        // The listener is set before the superclass binds the item, so the row is bound with the
        // current listener, or with null if setListener was never called.
        holder.setActionListener(listener);
        super.bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesOrderHolder(parent, selectable, checkedStates);
    }
}
