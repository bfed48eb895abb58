/*
 * Minimal view that displays a single activity; ActivityTypeView builds on it.
 */
package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesJson;

public interface ActivityItemView extends BaseView {

    void showActivity(ActivitiesJson json);

}
