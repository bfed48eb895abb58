/*
 * Lists AlbumJson albums. The Glide manager is passed to each holder when it is created, and the
 * click listener is reattached on every bind, so holders read whatever listener is current when
 * they are bound.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.AlbumHolder;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.album.AlbumJson;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import java.util.List;

public class AlbumAdapter2 extends RecyclerListAdapter<AlbumJson, AlbumHolder> {

    private OnChildTouchListener listener;
    RequestManager glide;

    public AlbumAdapter2(List<AlbumJson> items, RequestManager glide) {
        super(items);
        this.glide = glide;
    }


    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(AlbumHolder holder, int position) {
        // Reattached on every bind because holders are recycled; rows that were already bound keep
        // the listener they received until they are bound again.
        holder.setListener(listener);
        super.bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(parent, glide);
    }
}
