/*
 * Lists family members in a RecyclerView, one FamilyMemberManageHolder per row. All rows share one
 * long-click listener and one image request manager.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.FamilyMemberManageHolder;
import com.evretro.adapter.listener.OnChildLongClickListener;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import java.util.List;

public class FamilyMemberManageAdapter extends RecyclerListAdapter<FamilyMembersJson,FamilyMemberManageHolder> {

    OnChildLongClickListener listener;
    RequestManager requestManager;

    public FamilyMemberManageAdapter(List<FamilyMembersJson> data,OnChildLongClickListener listener, RequestManager requestManager) {
        super(data);
        this.listener = listener;
        this.requestManager = requestManager;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because the adapter has a single row type.
        return new FamilyMemberManageHolder(parent,listener,requestManager);
    }
}
