package com.evretro.view;

import com.evretro.entity.json.shop.PointsChargePriceJson;

import java.util.List;

/**
 * List of charge prices that can mark one as selected.
 */
public interface PointsChargeListView extends BaseView {

    void selectPrice(Integer selectedId);

    void showPrices(List<PointsChargePriceJson> prices);

}
