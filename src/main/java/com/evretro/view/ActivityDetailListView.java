package com.evretro.view;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Activity detail list with member state and a nullable flag.
 */
public interface ActivityDetailListView extends RecyclerListView {

    void openLogin();

    void setMember(ImageRecord member, boolean isMember);

    void setLoading(boolean loading);

    void clearConsultInput();

    Boolean getFlag();

    boolean isJoined();

    ActivitiesJson getActivities();
}
