/*
 * Shows ActivitiesMessageJson rows. The holder needs only its parent view, and per-item binding is
 * left to the RecyclerListAdapter superclass.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.ActivitiesMessageHolder;
import com.evretro.entity.json.message.ActivitiesMessageJson;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import java.util.List;

public class ActivitiesMessageAdapter extends RecyclerListAdapter<ActivitiesMessageJson, ActivitiesMessageHolder> {


    public ActivitiesMessageAdapter(List<ActivitiesMessageJson> items) {
        super(items);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesMessageHolder(parent);
    }
}
