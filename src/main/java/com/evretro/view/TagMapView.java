package com.evretro.view;

import java.util.List;
import java.util.Map;

/**
 * Shows a key and a map from tag name to integer lists.
 */
public interface TagMapView extends BaseView {

    void showKey(String key);

    void showTagMap(Map<String, List<Integer>> tagMap);

}
