/*
 * Creates a member row holder for each row, passing it the shared Glide request manager; data
 * handling comes from the member base adapter.
 */
package com.evretro.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.GroupsMemberHolder;
import com.evretro.entity.json.group.GroupsMemberJson;

import java.util.List;

public class GroupsMemberAdapter extends GroupsMemberBaseAdapter<GroupsMemberHolder> {

    public GroupsMemberAdapter(List<GroupsMemberJson> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    @Override
    public GroupsMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupsMemberHolder(parent, requestManager);
    }
}
