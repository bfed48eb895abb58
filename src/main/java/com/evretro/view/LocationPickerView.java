package com.evretro.view;

import com.amap.api.services.core.PoiItem;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.db.model.group.TagRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Location picker with keyword search, search history and points of interest.
 */
public interface LocationPickerView extends RefreshableView{

    void setKeyword(String keyWord);

    void showSearch();

    void setCity(String city);

    boolean isLocated();

    Long getLocationId();

    PhotoRecord getSelectedGroup();

    ArrayList<String> getHistory();

    String getCity();

    String getKeyword();

    void hideSearch();

    void showLoading();

    void hideLoading();

    void clearSelection();
    void refreshLocation();

    /**
     * Shows the search results as location records.
     */
    void showPoiItems(List<TagRecord> tagRecord);

    String getAddress();

    /**
     * Returns the selected point of interest.
     */
    PoiItem getPoi();
}
