/*
 * Lists group search results and preloads each group's icon image.
 */
package com.evretro.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.SearchGroupHolder;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsJson;

import java.util.List;

public class SearchGroupAdapter extends GlidePreloadAdapter {
    public SearchGroupAdapter(List data, RequestManager requestManager) {
        super(data, requestManager);
    }

    @Override
    public SearchGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchGroupHolder(parent, requestManager);
    }

    protected String getCoverUrl(GroupsJson data) {
        ImageJson c = data.icon;
        // Groups without an icon give a null URL.
        return c == null ? null : c.url;
    }

    @Override
    protected String getImageUrl(Object o) {
        return getCoverUrl((GroupsJson) o);
    }
}
