package com.evretro.adapter;

import com.bumptech.glide.e_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.k;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that provides items and requests to Glide's list preloader, building one request per
 * item from getImageUrl.
 */
public abstract class GlidePreloadAdapter<T,V extends ItemHolder<T>> extends GlideAdapter<T,V> implements i_2.a_2<T> {

    public GlidePreloadAdapter(List<T> data, k requestManager) {
        super(data, requestManager);
    }

    @Override
    public e_2 a(T item) {
        String url=getImageUrl(item);
        return requestManager.a(url);
    }

    @Override
    public List<T> a(int position) {
        ArrayList<T> items=getItems();
        int start=position;
        int end=position+1;
        // past the end of the list, preload the last item instead
        if(end>=items.size()){
            start=items.size()-1;
            end=items.size();
        }
        return items.subList(start,end);
    }

    /**
     * The URL for an item's image, used to build its preload request.
     */
    protected abstract String getImageUrl(T item);
}
