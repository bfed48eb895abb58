/*
 * Lists points change records. Binding is left to the base binding adapter, and each row is a
 * holder built from the parent view alone.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.UserPointsChangeRecordHolder;
import com.evretro.entity.json.user.PointsChangeRecordJson;
import com.almenix.recycleviewsupport.adapter.BindingRecyclerAdapter;

import java.util.List;

public class PointsChangeRecordAdapter extends BindingRecyclerAdapter<PointsChangeRecordJson,UserPointsChangeRecordHolder> {
    public PointsChangeRecordAdapter(List<PointsChangeRecordJson> insetList) {
        super(insetList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserPointsChangeRecordHolder(parent);
    }
}
