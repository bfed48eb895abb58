/*
 * A presenter reads the order id and the host Activity from this view and drives each payment
 * button's enabled, visible or busy state through its own setter.
 */
package com.evretro.view;

import android.app.Activity;

import com.evretro.entity.json.shop.ActivitiesOrderSyncJson;

/**
 * Order pay screen: progress dialogs, the payment and cancel buttons, the cancel dialog and the
 * result dialogs.
 */
public interface ActivityOrderView extends BaseView {

    void showOrderSync(ActivitiesOrderSyncJson sync);

    void showToast(CharSequence message);

    void setCountDownText(CharSequence message);

    void setLoading(boolean loading);

    void setCheckingPayment(boolean checking);

    void setPaying(boolean paying);

    void setCancelable(boolean cancelable);

    /**
     * charged selects between the cancel dialog for a charged order and the one for an uncharged
     * order.
     */
    void showCancelDialog(boolean charged);

    void setCancelling(boolean cancelling);

    /**
     * Alipay has only an enabled setter while WeChat Pay also has a visibility setter, so through
     * this contract only WeChat Pay can be hidden.
     */
    void setAlipayEnabled(boolean enabled);

    void setWxpayVisible(boolean visible);

    void setWxpayEnabled(boolean enabled);

    void showPaySuccess();

    void showOrderExpired();

    /**
     * A primitive long, so unlike the boxed ids in other views it can never be null.
     */
    long getOrderId();

    Activity getActivity();

}
