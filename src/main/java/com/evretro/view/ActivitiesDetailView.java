package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesAttentionJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;

import java.util.ArrayList;
import java.util.Map;

/**
 * Detail screen for an activity.
 */
public interface ActivitiesDetailView extends BaseView {
    void setTitle(CharSequence title);
    void setEnabled(boolean enabled);
    /**
     * Shows the activity with its orders, follow state, whether it can be ordered, and each
     * button's state by key.
     */
    void showActivity(ActivitiesJson activitiesJson, ArrayList<ActivitiesOrderJson> orderList, ActivitiesAttentionJson followed,boolean canOrder,Map<String,Boolean> buttonState);
    void setFollowed(boolean followed);
    void setLiked(boolean liked);
    void setShared(boolean shared);
    ActivitiesJson getActivity();
    void setVisible(boolean visible);
    /**
     * Shows groups and activities related to the given id.
     */
    void showRelated(long id, ArrayList<GroupsJson> groups, ArrayList<ActivitiesJson> activities);
    void setJoined(boolean joined);
    void refresh();
}
