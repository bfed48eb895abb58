package com.evretro.view;

import com.evretro.entity.Album;

/**
 * A view with the album whose items are submitted, a loading state and a notice once the items
 * are added.
 */
public interface ActionView extends BaseView {

    Album getAlbum();
    void setLoading(boolean loading);
    void showItemsAdded();
    
}
