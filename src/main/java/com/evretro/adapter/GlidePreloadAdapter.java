/*
 * Supplies Glide's ListPreloader with one item per adapter position and a load request for its
 * image URL, which subclasses provide through getImageUrl.
 */
package com.evretro.adapter;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class GlidePreloadAdapter<T,V extends ItemHolder<T>> extends GlideAdapter<T,V> implements ListPreloader.PreloadModelProvider<T> {

    public GlidePreloadAdapter(List<T> data, RequestManager requestManager) {
        super(data, requestManager);
    }

    @Override
    public GenericRequestBuilder getPreloadRequestBuilder(T item) {
        String url=getImageUrl(item);
        return requestManager.load(url);
    }

    @Override
    public List<T> getPreloadItems(int position) {
        ArrayList<T> items=getItems();
        // Example: with 5 items, position 2 yields [2,3); positions 4 and 7 both take the branch
        // and yield the last item, [4,5).
        int start=position;
        int end=position+1;
        // past the end of the list, preload the last item instead
        if(end>=items.size()){
            start=items.size()-1;
            end=items.size();
        }
        return items.subList(start,end);
    }

    protected abstract String getImageUrl(T item);
}
