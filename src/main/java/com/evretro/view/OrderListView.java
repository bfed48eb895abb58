package com.evretro.view;

import com.evretro.entity.json.shop.ActivitiesOrderJson;

/**
 * Order list whose rows can be shared, paid, cancelled after a confirmation, or call the hotline.
 */
public interface OrderListView extends RecyclerListView {
    void shareOrder(ActivitiesOrderJson order);

    void showHotline(String phone);

    void setLoading(boolean loading);

    void openOrderPay(ActivitiesOrderJson order);

    int getLoadDataType();

    void confirmCancelOrder();
}
