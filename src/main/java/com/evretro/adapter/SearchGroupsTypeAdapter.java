/*
 * Shows search group type rows, creating each holder with the shared Glide request manager.
 */
package com.evretro.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.SearchGroupsTypeHolder;
import com.evretro.entity.json.group.SearchGroupsTypeJson;

import java.util.List;

public class SearchGroupsTypeAdapter extends GlideAdapter<SearchGroupsTypeJson, SearchGroupsTypeHolder> {

    public SearchGroupsTypeAdapter(List<SearchGroupsTypeJson> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    @Override
    public SearchGroupsTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchGroupsTypeHolder(parent, requestManager);
    }
}
