/*
 * Shows album entries in a RecyclerView. GlideAdapter holds the data and does the binding, and
 * this class only supplies the row holder, which shares the adapter's Glide request manager.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.evretro.adapter.holder.AlbumHolder2;
import com.evretro.entity.json.album.AlbumJson;

import java.util.List;

/**
 * 相册 Adapter <br/>
 */

public class AlbumAdapter extends GlideAdapter<AlbumJson, AlbumHolder2> {

    public AlbumAdapter(List<AlbumJson> albums, RequestManager gmanager) {
        super(albums, gmanager);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder kind.
        return new AlbumHolder2(parent, requestManager);
    }
}
