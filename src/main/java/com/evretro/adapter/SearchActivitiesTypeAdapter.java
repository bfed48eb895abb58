/*
 * Shows search activity type rows, creating each holder with the shared Glide request manager.
 */
package com.evretro.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.SearchActivitiesTypeHolder;
import com.evretro.entity.json.activities.SearchActivitiesTypeJson;

import java.util.List;

public class SearchActivitiesTypeAdapter extends GlideAdapter<SearchActivitiesTypeJson, SearchActivitiesTypeHolder> {

    public SearchActivitiesTypeAdapter(List<SearchActivitiesTypeJson> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    @Override
    public SearchActivitiesTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchActivitiesTypeHolder(parent, requestManager);
    }
}
