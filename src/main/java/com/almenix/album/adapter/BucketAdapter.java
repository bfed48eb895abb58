/*
 * Adapts a list of MediaFolder entries for a RecyclerView, where each row is a DirectoryViewHolder
 * that shares the Glide RequestManager given to the constructor.
 */
package com.almenix.album.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.almenix.album.adapter.holder.DirectoryViewHolder;
import com.almenix.album.model.MediaFolder;
import com.almenix.recycleviewsupport.adapter.BindingRecyclerAdapter;

import java.util.List;

public class BucketAdapter extends BindingRecyclerAdapter<MediaFolder, DirectoryViewHolder> {
    private RequestManager requestManager;

    public BucketAdapter(List<MediaFolder> items, RequestManager requestManager) {
        super(items);
        this.requestManager = requestManager;
    }

    @Override
    public DirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * onCreateViewHolder delegates here, and viewType is ignored, so every row uses the same
     * holder type and layout.
     */
    public DirectoryViewHolder createHolder(ViewGroup parent, int viewType) {
        return new DirectoryViewHolder(parent, requestManager);
    }
}
