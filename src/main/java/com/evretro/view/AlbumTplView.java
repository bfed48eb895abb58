package com.evretro.view;

import com.evretro.entity.json.album.tpl.AlbumTplJson;

import java.util.List;

/**
 * Lists album templates and shows loading, errors, and the cover upload and album save state.
 */
public interface AlbumTplView extends BaseView {

    void showTemplates(List<AlbumTplJson> templates);

    void setLoading(boolean visible);

    void showError(String message);

    void showCoverUploadFailed(String path);

    void showToast(String message);

    void showUploadedCover(String path,String key);

    void setUploading(boolean uploading);

    void setSaving(boolean saving);
}
