/*
 * Shows family members in a RecyclerView. GlideAdapter handles the data and binding, and this
 * class creates one FamilyMemberHolder per row, sharing the adapter's Glide request manager.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.FamilyMemberHolder;
import com.evretro.entity.json.user.FamilyMembersJson;

import java.util.List;

/**
 * FamilyMembers Adapter <br/>
 */

public class FamilyMembersAdapter extends GlideAdapter<FamilyMembersJson, FamilyMemberHolder> {

    public FamilyMembersAdapter(List<FamilyMembersJson> members, RequestManager gmanager) {
        super(members, gmanager);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder kind.
        return new FamilyMemberHolder(parent, requestManager);
    }
}
