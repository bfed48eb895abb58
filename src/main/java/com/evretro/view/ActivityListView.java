package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Activity message list that opens an activity's detail, consults or participators.
 */
public interface ActivityListView extends RecyclerListView {

    void openConsults(ActivitiesJson activities);

    void openActivityDetail(Long activityId);

    void setLoading(boolean loading);

    void openParticipators(ActivitiesJson activities);

    void showMessage(CharSequence message);
}
