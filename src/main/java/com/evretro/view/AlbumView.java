package com.evretro.view;

import com.evretro.entity.json.album.AlbumJson;

/**
 * Shows an album and its name, with a loading state.
 */
public interface AlbumView extends BaseView {

    void showAlbum(AlbumJson albumJson);

    void showName(String s);

    void setLoading(boolean loading);

}
