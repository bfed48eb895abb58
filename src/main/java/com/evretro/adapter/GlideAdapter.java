/*
 * Adapter base that stores the Glide request manager passed in, so subclasses can issue image
 * loads through one shared, final manager.
 */
package com.evretro.adapter;

import com.bumptech.glide.RequestManager;
import com.almenix.recycleviewsupport.adapter.BaseRecyclerAdapter;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.List;

public abstract class GlideAdapter<T,V extends ItemHolder<T>> extends BaseRecyclerAdapter<T,V> {

    protected final RequestManager requestManager;

    public GlideAdapter(List<T> data, RequestManager requestManager) {
        super(data);
        this.requestManager = requestManager;
    }

}
