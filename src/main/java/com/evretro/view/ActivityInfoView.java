/*
 * Activity info screen that receives the detail and the activity separately, shows progress and
 * messages, and can close itself.
 */
package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;

public interface ActivityInfoView extends BaseView {

    void showDetail(ActivitiesDetailJson detail);

    void showActivity(ActivitiesJson activity);

    void showProgress(CharSequence message);

    void showMessage(CharSequence message);

    ActivitiesJson getActivity();

    /**
     * Returned as a boxed Long, so the id may be null.
     */
    Long getActivityId();

    void close();

    void hideProgress();
}
