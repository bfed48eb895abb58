/*
 * Contract for an activity detail screen. showActivity delivers the activity, its orders, the
 * attention data, a ticket flag and a map of per-order comment flags in one call. The other
 * methods set the title, visibility, joined state and the cancel flow, covering whether cancelling
 * is allowed, its progress and a confirmation that takes the paid state.
 */
package com.evretro.view;

import com.evretro.entity.json.activities.ActivitiesAttentionJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;

import java.util.ArrayList;
import java.util.Map;

public interface ActivitiesDetailView extends BaseView {
    void setTitle(CharSequence title);
    void setCancelling(boolean cancelling);
    void showActivity(ActivitiesJson activitiesJson, ArrayList<ActivitiesOrderJson> orderList, ActivitiesAttentionJson attention,boolean ticketActivities,Map<String,Boolean> commentableOrders);
    void setCancelable(boolean cancelable);
    void setLoading(boolean loading);
    void confirmCancel(boolean paid);
    ActivitiesJson getActivity();
    void setVisible(boolean visible);
    /**
     * Opens the pay screen for the given order, with recommended groups and activities.
     */
    void openOrderPay(long orderId, ArrayList<GroupsJson> groups, ArrayList<ActivitiesJson> activities);
    void setJoined(boolean joined);
    void refresh();
}
