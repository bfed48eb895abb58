package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesAttentionInfoJson;
import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Screen for activity attention info and attended state.
 */
public interface ActivityAttentionView extends BaseView {

    void showAttention(ActivitiesAttentionInfoJson json);

    void setAttended(boolean attended);

    Long getActivityId();

    ActivitiesJson getActivity3();
}
