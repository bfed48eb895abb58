/*
 * Supplies GroupsJson rows to a RecyclerView. Each ActivitiesDetailRelationGroupsHolder receives
 * the request manager passed to the superclass constructor, so all rows share one Glide manager.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.ActivitiesDetailRelationGroupsHolder;
import com.evretro.entity.json.group.GroupsJson;

import java.util.List;

public class ActivitiesDetailRelationGroupsAdapter extends GlideAdapter<GroupsJson, ActivitiesDetailRelationGroupsHolder> {

    public ActivitiesDetailRelationGroupsAdapter(List<GroupsJson> items, RequestManager glide) {
        super(items, glide);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesDetailRelationGroupsHolder(parent, requestManager);
    }
}
