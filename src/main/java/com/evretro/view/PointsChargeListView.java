package com.evretro.view;

import com.evretro.entity.json.shop.PointsChargePriceJson;

import java.util.List;

/**
 * List of charge prices, with the user's current points.
 */
public interface PointsChargeListView extends BaseView {

    void showPoints(Integer points);

    void showPrices(List<PointsChargePriceJson> prices);

}
