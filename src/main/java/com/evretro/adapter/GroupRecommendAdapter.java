/*
 * Lists recommended groups with icon preloading from GlidePreloadAdapter. Each item is cast to
 * GroupsJson, so the list may hold only that type, and its icon URL feeds the preloader.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.GroupRecommendHolder;
import com.evretro.entity.json.group.GroupsJson;

import java.util.List;

/**
 * Group Adapter <br/>
 */

public class GroupRecommendAdapter extends GlidePreloadAdapter {

    public GroupRecommendAdapter(List photos, RequestManager gmanager) {
        super(photos, gmanager);
    }


    protected String getAvatarUrl(GroupsJson groups) {
        // A group without an icon gives a null URL.
        return groups.icon == null ? null : groups.icon.url;
    }

    @Override
    protected String getImageUrl(Object data) {
        return getAvatarUrl((GroupsJson) data);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses a GroupRecommendHolder that shares the adapter's request manager.
        return new GroupRecommendHolder(parent, requestManager);
    }
}
