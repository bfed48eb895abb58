package com.evretro.view;

import android.app.Activity;

import com.evretro.entity.json.shop.ActivitiesOrderSyncJson;

/**
 * Order screen whose setters toggle each available order action.
 */
public interface ActivityOrderView extends BaseView {

    void showOrderSync(ActivitiesOrderSyncJson sync);

    void showTitle(CharSequence title);

    void showMessage(CharSequence message);

    void setLoading(boolean loading);

    void setPaying(boolean paying);

    void setRefunding(boolean refunding);

    void setCancelable(boolean cancelable);

    void setConfirmable(boolean confirmable);

    void setShipped(boolean shipped);

    void setReceived(boolean received);

    void setCommentable(boolean commentable);

    void setDeletable(boolean deletable);

    void showRefund();

    void hideRefund();

    long getOrderId();

    /**
     * Exposes the host Activity for payment or refund steps.
     */
    Activity getActivity();

}
