package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesAttentionInfoJson;
import com.evretro.entity.json.activities.ActivitiesJson;

/**
 * Screen for activity attention info and its loading state.
 */
public interface ActivityAttentionView extends BaseView {

    void showAttention(ActivitiesAttentionInfoJson json);

    void setLoading(boolean loading);

    Long getOrderId();

    ActivitiesJson getActivity3();
}
