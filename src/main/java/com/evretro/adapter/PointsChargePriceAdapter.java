/*
 * Lists point-purchase price options on top of BaseHolderAdapter, which holds the data and binds
 * rows. This class supplies one PointsChargePriceHolder per row and needs no image loader.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.PointsChargePriceHolder;
import com.evretro.entity.json.shop.PointsChargePriceJson;
import com.almenix.recycleviewsupport.adapter.BaseHolderAdapter;

import java.util.List;

/**
 * 积分购买价格列表Adapter <br/>
 */

public class PointsChargePriceAdapter extends BaseHolderAdapter<PointsChargePriceJson, PointsChargePriceHolder> {
    public PointsChargePriceAdapter(List<PointsChargePriceJson> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder kind.
        return new PointsChargePriceHolder(parent);
    }
}
