package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.activities.ActivitiesPayStatus;
import com.evretro.entity.json.group.GroupsJson;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Contract for an activity's attend screen, from detail display through button state and price.
 */
public interface ActivityAttendView extends BaseView {

    CharSequence formatAttendField(ActivitiesAttendFormJson field, int i);

    /**
     * Shows the groups and related activities for the activity with this id.
     */
    void showRelated(long activityId, ArrayList<GroupsJson> groups, ArrayList<ActivitiesJson>
            related);

    void showActivityDetail(ActivitiesJson activity, ActivitiesPayStatus payStatus, ArrayList<GroupsJson> groups, ArrayList<ActivitiesJson> related);

    void showTitle(CharSequence title);

    void setButtonsEnabled(boolean enabled, boolean primary);

    void showMessage(CharSequence message);

    void setCount(int count);

    void setFree(boolean free);

    void setAttended(boolean attended);

    /**
     * The status is returned as a plain int; the values it can take are not defined here.
     */
    int getStatus();

    /**
     * The price is a BigDecimal, so amounts keep exact decimal digits.
     */
    BigDecimal getPrice();
}
