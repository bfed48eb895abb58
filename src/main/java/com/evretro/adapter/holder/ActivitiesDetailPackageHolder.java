/*
 * Shows an activity as a package row: title, a minimum-price label with an enlarged number span,
 * and an attendance status line. The status text and color depend on the canceled flag first, then
 * on activitiesTimeStatus, and for status 0 on how userLimit compares with the number already
 * attending.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.util.DateUtils2;
import com.evretro.util.TextFormatUtils;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class ActivitiesDetailPackageHolder extends ItemHolder<ActivitiesJson> {

    @BindView(R.id.item_activities_detail_package_title)
    TextView packageTitle;
    @BindView(R.id.item_activities_detail_package_price)
    TextView packagePrice;
    @BindView(R.id.item_activities_detail_package_attend_num)
    TextView packageAttendNum;

    /**
     * Pixel size for the enlarged part of the price, read once from resources in the constructor.
     */
    int priceTextSize;

    public ActivitiesDetailPackageHolder(ViewGroup parent,boolean showForwardIcon) {
        super(R.layout.item_activities_detail_package, parent);
        ButterKnife.bind(this,itemView);
        priceTextSize =itemView.getResources().getDimensionPixelSize(R.dimen.item_activities_detail_package_price_num_font_size);
        // The forward icon goes at the end position of the price text only when requested at
        // construction.
        if(showForwardIcon) packagePrice.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.common_forward,0);
    }

    @Override
    protected void bindItem(ActivitiesJson item, int position) {
        Context context=itemView.getContext();
        packageTitle.setText(item.title);
        // A null minimum price is formatted as 0.
        String priceText=context.getString(R.string.activities_detail_charge_fee_format,TextFormatUtils.formatDouble(item.minPrice==null?0.00:item.minPrice));
        // Only characters 1 through length-2 get the larger size, leaving the first and last
        // characters of the formatted text at normal size.
        packagePrice.setText(TextFormatUtils.applyAbsoluteSize(context,priceText,1, priceText.length()-1, priceTextSize));
        //参与人数
        final int attendNum=item.alreadyAttend==null?0:item.alreadyAttend;
        // Canceled overrides every time status; null counts as not canceled.
        if(Boolean.TRUE.equals(item.canceled)){
            packageAttendNum.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.common_text_hint));
            packageAttendNum.setText(context.getString(R.string.activities_attend_action_label_activities_canceled));
        }else{
            if(item.activitiesTimeStatus == 0){
                // Branches on userLimit: negative, zero, equal to attendNum, or otherwise by how
                // many places remain; the zero case only clears the text and keeps whatever color
                // was last set.
                if(item.userLimit < 0){
                    packageAttendNum.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.common_orange));
                    packageAttendNum.setText(context.getString(R.string.activities_attend_num_too_small));
                }
                else if(item.userLimit == 0)
                        packageAttendNum.setText(null);
                else if(item.userLimit == attendNum){
                    packageAttendNum.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.common_text_hint));
                    packageAttendNum.setText(context.getString(R.string.activities_attend_num_left_eq_zero));
                }
                else{
                    packageAttendNum.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.common_orange));
                    // Example: userLimit 30 with 25 attending leaves 5, shown through the count
                    // format; with 10 attending, 20 remain and the same text as the negative case
                    // is shown.
                    if(item.userLimit - attendNum <= 10)
                        packageAttendNum.setText(context.getString(R.string.activities_attend_num_left_format3,item.userLimit - attendNum));
                    else
                        packageAttendNum.setText(context.getString(R.string.activities_attend_num_too_small));
                }
            }
            else if(item.activitiesTimeStatus == 1){
                packageAttendNum.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.common_orange));
                // Status 1 shows the enroll start time formatted to the minute; any status other
                // than 0 or 1 falls to the deadline label.
                packageAttendNum.setText(context.getString(R.string.activities_attend_action_label_not_reached_enroll_time, DateUtils2.getDateTimeMinuteFormat().format(item.enrollStartTime)));
            }
            else{
                packageAttendNum.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.common_text_hint));
                packageAttendNum.setText(context.getString(R.string.activities_attend_action_label_reach_deadline));
            }
        }

    }


}
