/*
 * Holds an album id and an ordered list of media items, and flattens them into request parameters
 * where each item's fields are prefixed by its list index.
 */
package com.evretro.entity;

import com.android.volley.support.OkVolleyRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册.
 */
public class Album {

    private final String albumId;
    private final List<MediaItem> items;

    public Album(String albumId) {
        this.albumId = albumId;
        this.items = new ArrayList<>();
    }

    public String getAlbumId() {
        return albumId;
    }

    /**
     * Null items are ignored, so the list never contains null.
     */
    public void addItem(MediaItem item) {
        if (item == null) {
            return;
        }
        this.items.add(item);
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public void removeItem(MediaItem item) {
        if (item != null) {
            // List.remove relies on MediaItem.equals, so this removes the first item with the same
            // mediaId and uri, which need not be the same object.
            this.items.remove(item);
        }
    }

    public OkVolleyRequest.RequestParams toRequestParams() {
        OkVolleyRequest.RequestParams requestParams = new OkVolleyRequest.RequestParams();
        requestParams.add("albumId", this.albumId);
        int i;
        for (i = 0; i < items.size(); i++) {
            MediaItem item = items.get(i);
            // For the item at index 1 the prefix is "albumItemForms[1].", which gives keys such as
            // "albumItemForms[1].mediaId".
            MediaItem.addToParams(requestParams, String.format("albumItemForms[%s].", String.valueOf(i)), item);
        }
        return requestParams;
    }
}
