package com.evretro.view;

import java.util.List;
import java.util.Map;

/**
 * Shows the days with attended activities, mapped by month, and error messages.
 */
public interface TagMapView extends BaseView {

    void showError(String message);

    void showAttendDates(Map<String, List<Integer>> dateMap);

}
