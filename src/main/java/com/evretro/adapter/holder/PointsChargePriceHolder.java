/*
 * Shows one points-price option: the points amount, and its price prefixed with a yuan sign, in
 * two text views cached in the constructor.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.shop.PointsChargePriceJson;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class PointsChargePriceHolder extends ItemHolder<PointsChargePriceJson> {
    TextView points;
    TextView price;

    public PointsChargePriceHolder(ViewGroup parent) {
        super(R.layout.item_points_charge_price, parent);
        points = ButterKnife.findById(itemView, R.id.item_points_charge_price_points);
        price = ButterKnife.findById(itemView, R.id.item_points_charge_price_price);
    }

    @Override
    protected void bindItem(PointsChargePriceJson data, int position) {
        // points must be non-null, since calling toString on a null value throws
        // NullPointerException.
        points.setText(data.points.toString());
        price.setText("￥" + data.price);
    }
}
