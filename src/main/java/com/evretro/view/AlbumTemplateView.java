/*
 * Album template picker that shows the album and its template types, with separate loading and
 * submitting states.
 */
package com.evretro.view;

import com.evretro.entity.json.album.AlbumJson;
import com.evretro.entity.json.album.tpl.AlbumTplTypeJson;

import java.util.List;

public interface AlbumTemplateView extends BaseView {

    void showAlbum(AlbumJson albumJson);

    void showTemplateTypes(List<AlbumTplTypeJson> albumTplTypeJsonList);

    void setLoading(boolean loading);

    void setSubmitting(boolean submitting);

}
