/*
 * Shows users in rows with a follow holder. On every bind each row receives the position listener
 * and the current user id set on this adapter.
 */
package com.evretro.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.UserJsonFollowHolder;
import com.evretro.adapter.listener.OnPositionSelectedListener;
import com.evretro.entity.json.user.UserJson;

import java.util.List;

public class UserJsonAdapter extends GlideAdapter<UserJson, UserJsonFollowHolder> {

    OnPositionSelectedListener listener;

    Long currentUserId;

    public UserJsonAdapter(List<UserJson> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    public void setListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindItem(UserJsonFollowHolder viewHolder, int position) {
        // Both values are pushed on each bind so rebound rows pick up the latest settings.
        viewHolder.setExtraId(currentUserId);
        viewHolder.setListener(listener);
        super.onBindItem(viewHolder, position);
    }

    /**
     * Rows that are already bound see the new id only when they are next bound, because this
     * setter does not notify.
     */
    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public UserJsonFollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserJsonFollowHolder(parent, requestManager);
    }
}
