/*
 * Shows activity participants in recycler rows, creating each holder with the shared Glide request
 * manager.
 */
package com.evretro.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.SimpleActivitiesParticipatorHolder;
import com.evretro.entity.json.user.UserJson;

import java.util.List;

public class SimpleActivitiesParticipatorAdapter extends GlideAdapter<UserJson, SimpleActivitiesParticipatorHolder> {

    public SimpleActivitiesParticipatorAdapter(List<UserJson> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    @Override
    public SimpleActivitiesParticipatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleActivitiesParticipatorHolder(parent, requestManager);
    }
}
