/*
 * Shows group verification requests. GlideAdapter handles data and binding, and this class creates
 * one GroupVerificationHolder per row, sharing the adapter's Glide request manager.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.GroupVerificationHolder;
import com.evretro.entity.json.group.GroupsVerificationJson;

import java.util.List;

/**
 * Group Verification Adapter <br/>
 */

public class GroupVerificationAdapter extends GlideAdapter<GroupsVerificationJson, GroupVerificationHolder> {

    public GroupVerificationAdapter(List<GroupsVerificationJson> objects, RequestManager gmanager) {
        super(objects, gmanager);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder kind.
        return new GroupVerificationHolder(parent, requestManager);
    }
}
