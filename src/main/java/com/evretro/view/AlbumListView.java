/*
 * Album list screen: shows albums with the selected index, photo and album counts, title and
 * subtitle, and handles refresh, loading, empty, error and login states.
 */
package com.evretro.view;

import com.evretro.entity.json.album.AlbumJson;

import java.util.List;

public interface AlbumListView extends BaseView {

    void setRefreshing(boolean refreshing);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void showError();

    void hideLoading();

    void showAlbums(List<AlbumJson> albums);

    void openLogin();

    void setSelectedIndex(int index);

    void setEmptyVisible(boolean visible);

    void setPhotoCount(int count);

    void setAlbumCount(int count);

    void setLoading(boolean visible);
}
