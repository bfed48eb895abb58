package com.evretro.view;

import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Consult list of an activity with the current user, the input bar, a nullable replied filter and
 * the manage mode.
 */
public interface ActivityDetailListView extends RecyclerListView {

    void openLogin();

    void setCurrentUser(ImageRecord user, boolean organizer);

    void setInputVisible(boolean visible);

    void clearConsultInput();

    Boolean getRepliedFilter();

    boolean isManageMode();

    ActivitiesJson getActivities();
}
