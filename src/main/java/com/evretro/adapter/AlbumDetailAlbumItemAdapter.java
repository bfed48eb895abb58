/*
 * Lists the AlbumItemJson entries of one album. Each AlbumDetailAlbumItemHolder is created with
 * the Glide manager given to the constructor, and it receives the click listener on every bind.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.AlbumDetailAlbumItemHolder;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.entity.json.album.AlbumItemJson;
import com.almenix.recycleviewsupport.adapter.RecyclerListAdapter;

import java.util.List;

public class AlbumDetailAlbumItemAdapter extends RecyclerListAdapter<AlbumItemJson, AlbumDetailAlbumItemHolder> {

    private OnChildTouchListener listener;
    RequestManager glide;

    public AlbumDetailAlbumItemAdapter(List<AlbumItemJson> items, RequestManager glide) {
        super(items);
        this.glide = glide;
    }


    public void setListener(OnChildTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(AlbumDetailAlbumItemHolder holder, int position) {
        // The listener is set before the superclass binds the row, so it is in place during the
        // bind. If setListener has not been called yet, rows are bound with null.
        holder.setListener(listener);
        super.bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumDetailAlbumItemHolder(parent, glide);
    }
}
