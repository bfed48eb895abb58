package com.evretro.view;

import com.evretro.entity.json.album.AlbumJson;

/**
 * Shows an album and a message, with a loading state.
 */
public interface AlbumView extends BaseView {

    void showAlbum(AlbumJson albumJson);

    void showMessage(String message);

    void setLoading(boolean loading);

}
