/*
 * Shows one price option as a single text line built from an ActivitiesPriceJson.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesPriceJson;
import com.evretro.util.TextFormatUtils;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class ActivitiesPriceHolder extends ItemHolder<ActivitiesPriceJson>{

    public TextView priceText;

    public ActivitiesPriceHolder(ViewGroup root) {
        super(R.layout.item_activities_attend_sign_up_price, root);
        // Found by hand with ButterKnife.findById, so no unbinder is involved for this holder.
        priceText=(TextView)ButterKnife.findById(itemView,R.id.item_activities_attend_sign_up_price);
    }

    @Override
    protected void bindItem(ActivitiesPriceJson data, int position) {
        priceText.setText(data.description+"("+"\uffe5"+ TextFormatUtils.formatDouble(data.price)+")");
    }

}
