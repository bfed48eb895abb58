package com.evretro.view;

import com.evretro.entity.Album;

/**
 * A view with the album it acts on, an enabled state and a submit action.
 */
public interface ActionView extends BaseView {

    Album getAlbum();
    void setLoading(boolean loading);
    void submit();
    
}
