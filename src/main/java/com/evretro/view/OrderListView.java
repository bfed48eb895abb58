package com.evretro.view;

import com.evretro.entity.json.shop.ActivitiesOrderJson;

/**
 * Order list that can show, update and refresh orders and report how many it holds.
 */
public interface OrderListView extends RecyclerListView {
    void showOrder(ActivitiesOrderJson json);

    void showMessage(String s);

    void setLoading(boolean loading);

    void updateOrder(ActivitiesOrderJson json);

    int getOrderCount();

    void refreshOrders();
}
