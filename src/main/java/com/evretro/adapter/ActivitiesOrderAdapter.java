/*
 * Lists activity orders in recycler rows, with each holder loading images through the shared Glide
 * request manager. A child-touch listener can be handed to every row and is attached to the holder
 * on each bind.
 */
package com.evretro.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.UserActivitiesOrderHolder;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.shop.ActivitiesOrderJson;

import java.util.List;

public class ActivitiesOrderAdapter extends GlideAdapter<ActivitiesOrderJson, UserActivitiesOrderHolder> {

    private OnChildTouchListener listener;

    public ActivitiesOrderAdapter(List<ActivitiesOrderJson> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindItem(UserActivitiesOrderHolder viewHolder, int position) {
        // Set before the base bind so the holder has the listener while it binds; a listener set
        // later reaches each row only when that row is next bound.
        viewHolder.setListener(listener);
        super.onBindItem(viewHolder, position);
    }

    @Override
    public UserActivitiesOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserActivitiesOrderHolder(parent, requestManager);
    }
}
