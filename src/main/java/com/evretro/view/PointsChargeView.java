/*
 * Points charge screen that shows the selected price and a notice, and exposes the host Activity
 * along with separate loading, paying and refreshing states.
 */
package com.evretro.view;

import android.app.Activity;

import com.evretro.entity.json.shop.PointsChargePriceJson;

public interface PointsChargeView extends BaseView {

    /**
     * selectedId is a boxed Integer and may be null.
     */
    void showChargeSelection(Integer selectedId, PointsChargePriceJson price);

    void showNotice(String notice);

    void setLoading(boolean loading);

    void setPaying(boolean paying);

    void setRefreshing(boolean refreshing);

    void setEnabled(boolean enabled);

    PointsChargePriceJson getSelectedPrice();

    void showPayResult();

    Activity getActivity();

}
