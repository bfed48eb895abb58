package com.evretro.view;

import com.evretro.entity.json.album.tpl.AlbumTplJson;

import java.util.List;

/**
 * Lists album templates and shows the title, cover, loading, refreshing and empty state.
 */
public interface AlbumTplView extends BaseView {

    void showTemplates(List<AlbumTplJson> templates);

    void setLoading(boolean visible);

    void showTitle(String title);

    void setCover(String cover);

    void showToast(String message);

    void showDialog(String title,String message);

    void setRefreshing(boolean visible);

    void setEmptyState(boolean visible);
}
