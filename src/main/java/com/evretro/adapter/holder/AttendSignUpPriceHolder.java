/*
 * Holder for one sign-up price option. It shows the option's description followed, in parentheses,
 * by the price after a ￥ sign.
 */
package com.evretro.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesPriceJson;
import com.evretro.util.TextFormatUtils;

import org.almenix.lib.adapter.holder.BaseViewHolder;

public class AttendSignUpPriceHolder extends BaseViewHolder<ActivitiesPriceJson> {

    @BindView(R.id.item_activities_attend_sign_up_price)
    public TextView signUpPrice;

    public AttendSignUpPriceHolder(ViewGroup parent) {
        super(R.layout.item_activities_attend_sign_up_price, parent);
    }

    @Override
    public void bindData(ActivitiesPriceJson price, int position) {
        // For example, description "Adult" with price 99.5 gives "Adult(￥" plus formatDouble(99.5)
        // plus ")". The exact digits come from TextFormatUtils.formatDouble.
        signUpPrice.setText(price.description+"("+"￥"+TextFormatUtils.formatDouble(price.price)+")");
    }

    @Override
    protected void bindViews() {
        ButterKnife.bind(this,itemView);
    }
}
