/*
 * Binds one calendar day cell from a FlaggedIntPair: the flag disables the cell and the second
 * value is the day number shown. Selection and ring state live in the holder and are set through
 * setters, so they must be set before bindItem runs to take effect.
 */
package com.evretro.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.FlaggedIntPair;
import com.almenix.recycleviewsupport.holder.ItemHolder;

public class ActivitiesCalendarDayHolder extends ItemHolder<FlaggedIntPair> {

    @BindView(R.id.item_activities_calendar_day_container)
    RelativeLayout calendarDayContainer;
    @BindView(R.id.item_activities_calendar_day_label)
    TextView calendarDayLabel;
    @BindView(R.id.item_activities_calendar_day_dot)
    ImageView calendarDayDot;
    @BindView(R.id.item_activities_calendar_day_bg)
    ImageView calendarDayBg;

    /**
     * Both flags start false and persist across rebinds of a recycled holder until set again.
     */
    boolean showRing;
    boolean daySelected;


    public ActivitiesCalendarDayHolder(ViewGroup parent) {
        super(R.layout.item_activities_calendar_day, parent);
        ButterKnife.bind(this,itemView);
    }

    @Override
    protected void bindItem(FlaggedIntPair item, int position) {
        calendarDayContainer.setEnabled(!item.flag);
        calendarDayLabel.setText(String.valueOf(item.second));
        calendarDayDot.setSelected(daySelected);
        calendarDayLabel.setSelected(daySelected);
        // Selected wins over ring; this branch swaps only the background and leaves the dot's
        // visibility as it was.
        if(daySelected) {
            calendarDayBg.setImageResource(R.drawable.item_activities_calendar_day_bg_selected);
        }else if(showRing){
            calendarDayDot.setVisibility(View.VISIBLE);
            calendarDayBg.setImageResource(R.drawable.item_activities_calendar_day_bg_ring);
        }else{
            // Neither selected nor ringed: the dot is hidden and the background cleared.
            calendarDayDot.setVisibility(View.GONE);
            calendarDayBg.setImageDrawable(null);
        }
    }

    /**
     * 未选中时是否显示环形背景和calendarDayDot
     */
    public void setShowRing(boolean showRing) {
        this.showRing = showRing;
    }

    public void setDaySelected(boolean daySelected) {
        this.daySelected = daySelected;
    }


}
