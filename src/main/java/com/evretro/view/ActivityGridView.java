package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * List of an activity's participators, with progress for auditing, checking in and rejecting.
 */
public interface ActivityGridView extends RecyclerListView {

    void setLoading(boolean loading);

    void setAuditing(boolean show, boolean pass);

    void setCheckingIn(boolean show, boolean checkIn);

    ActivitiesJson getActivities();

    void showMessage(CharSequence message);

    int getParticipatorsType();

    void showRejectDialog();
}
