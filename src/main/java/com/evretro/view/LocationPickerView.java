package com.evretro.view;

import com.amap.api.services.core.PoiItem;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Group create or edit form: the name, intro, type, tags, photo and point of interest fields, the
 * submit and delete actions and the progress dialog.
 */
public interface LocationPickerView extends RefreshableView{

    void showProgress(String message);

    void enableDelete();

    void showToast(String message);

    boolean isVerifyRequired();

    Long getTypeId();

    PhotoRecord getSelectedGroup();

    ArrayList<String> getTags();

    String getIntro();

    String getName();

    void disableDelete();

    void enableSubmit();

    void hideProgress();

    void close();
    void disableSubmit();

    /**
     * Shows the loaded group types; null when the load failed.
     */
    void showGroupTypes(List<TagRecord> types);

    String getPhotoPath();

    /**
     * Returns the selected point of interest.
     */
    PoiItem getPoi();
}
