package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Recycler list of activities that can show one by id.
 */
public interface ActivityListView extends RecyclerListView {

    void showActivity(ActivitiesJson activitiesJson);

    void showId(Long activityId);

    void setLoading(boolean loading);

    void updateActivity(ActivitiesJson record);

    void showMessage(CharSequence message);
}
