/*
 * Lists the user's favorites. Each holder is created with the Glide request manager and is given
 * the current delete listener every time it is bound.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.UserFavoriteHolder;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.user.UserFavoritesJson;
import com.almenix.recycleviewsupport.adapter.BaseRecyclerAdapter;

import java.util.List;

public class FavoritesAdapter extends BaseRecyclerAdapter<UserFavoritesJson,UserFavoriteHolder> {

    com.bumptech.glide.RequestManager glideManager;
    OnChildTouchListener listener;

    public FavoritesAdapter(List<UserFavoritesJson> data, com.bumptech.glide.RequestManager glideManager) {
        super(data);
        this.glideManager = glideManager;
    }

    /**
     * The new listener reaches rows only as they are next bound.
     */
    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindViewHolder(UserFavoriteHolder holder, int position) {
        // The listener is set on every bind because holders are recycled, so a reused holder
        // always gets the latest listener, which may be null.
        holder.setDeleteListener(listener);
        super.bindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFavoriteHolder(parent,glideManager);
    }
}
