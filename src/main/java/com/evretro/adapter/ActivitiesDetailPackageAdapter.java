/*
 * Lists ActivitiesJson packages. Every holder is built with a single expanded flag that is fixed
 * when the adapter is constructed, so all rows share the same initial state.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.ActivitiesDetailPackageHolder;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import java.util.List;

public class ActivitiesDetailPackageAdapter extends RecyclerListAdapter<ActivitiesJson, ActivitiesDetailPackageHolder> {

    /**
     * Read only in onCreateViewHolder, so changing it later affects only holders created after the
     * change, not recycled ones.
     */
    boolean expanded = false;

    public ActivitiesDetailPackageAdapter(List<ActivitiesJson> items, boolean expanded) {
        super(items);
        this.expanded = expanded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesDetailPackageHolder(parent, expanded);
    }

}
