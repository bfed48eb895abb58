/*
 * Supplies ActivitiesConsultJson rows to a RecyclerView. Each row's ActivitiesConsultHolder is
 * built with the Glide request manager given to the superclass constructor, so every row shares
 * that one manager.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.ActivitiesConsultHolder;
import com.evretro.entity.json.activities.ActivitiesConsultJson;

import java.util.List;

public class ActivitiesConsultAdapter extends GlideAdapter<ActivitiesConsultJson, ActivitiesConsultHolder> {

    public ActivitiesConsultAdapter(List<ActivitiesConsultJson> items, RequestManager glide) {
        super(items, glide);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesConsultHolder(parent, requestManager);
    }

}
