/*
 * Shows one map point of interest in a selection list, with the POI title as the name and its
 * snippet as the address line.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.evretro.R;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class PoiSelectHolder extends ItemHolder<PoiItem> {

    @BindView(R.id.item_poi_select_name)
    public TextView poiSelectName;
    @BindView(R.id.item_poi_select_address)
    TextView poiSelectAddress;
    /**
     * Public and never set in bindItem, so whether the mark is checked is left to code outside
     * this holder.
     */
    @BindView(R.id.item_poi_select_mark)
    public CheckedTextView poiSelectMark;

    public PoiSelectHolder(ViewGroup parent) {
        super(R.layout.item_poi_select, parent);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindItem(PoiItem poi, int position) {
        poiSelectName.setText(poi.getTitle());
        poiSelectAddress.setText(poi.getSnippet());
    }
}
