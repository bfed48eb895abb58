package com.evretro.view;

import com.evretro.entity.json.album.AlbumItemJson;

import java.util.List;

/**
 * Shows a list of album items and a loading state.
 */
public interface ItemListView extends BaseView {
    void showItems(List<AlbumItemJson> items);

    void setLoading(boolean loading);
}
