/*
 * Binds a grid of calendar day cells, marking the one selected day and putting a ring on days that
 * have events. Each cell is a FlaggedIntPair whose first value is treated as a zero-based month
 * and whose second value is the day. Events arrive as a map keyed by "year-MM" strings, and each
 * cell's key is built from the year fixed at construction. Both setters redraw every item, so
 * holders pick up the new state on their next bind.
 */
package com.evretro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evretro.adapter.holder.ActivitiesCalendarDayHolder;
import com.evretro.entity.FlaggedIntPair;
import com.almenix.lib.util.CollectionUtils;
import com.almenix.recycleviewsupport.adapter.BindingRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class ActivitiesCalendarAdapter2 extends BindingRecyclerAdapter<FlaggedIntPair,ActivitiesCalendarDayHolder> {

    private int year;
    private FlaggedIntPair selectedDay;
    private Map<String, List<Integer>> dayEvents;

    public ActivitiesCalendarAdapter2(List<FlaggedIntPair> data, int year) {
        super(data);
        this.year = year;
    }

    @Override
    protected void bindViewHolder(ActivitiesCalendarDayHolder holder, int position) {
        FlaggedIntPair day = getItem(position);

        if (selectedDay != null) {
            // Selection is matched by equals, so a different pair object with the same values
            // still counts as selected.
            holder.setDaySelected(selectedDay.equals(day));
        } else {
            holder.setDaySelected(false);
        }

        if (dayEvents != null) {
            // The month is shifted to one-based and padded to two digits: first 0 gives "01" and
            // first 10 gives "11", so the lookup key becomes year + "-01" or year + "-11".
            String monthSuffix = (day.first + 1) + "";
            if(day.first + 1 < 10){
                monthSuffix = "0"+(day.first+1);
            }
            String fullMonth = year + "-" + monthSuffix;
            List<Integer> events = dayEvents.get(fullMonth);
            if (!CollectionUtils.isEmpty(events)) {
                // A ring appears only when that month's list contains this day number; a missing
                // or empty list means no ring.
                holder.setShowRing(events.contains(day.second));
            } else {
                holder.setShowRing(false);
            }
        } else {
            holder.setShowRing(false);
        }

        // The selection and ring flags are pushed into the holder before the base class binds the
        // item.
        super.bindViewHolder(holder, position);
    }

    //选中的日
    public void setSelectedDay(FlaggedIntPair selectedDay) {
        // Null always clears the selection and redraws; a pair equal to the current one returns
        // early with no redraw.
        if (selectedDay == null) {
            this.selectedDay = null;
        } else {
            if (selectedDay.equals(this.selectedDay)) {
                return;
            }
            this.selectedDay = selectedDay;
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    //设置每天的活动
    public void setDayEvents(Map<String, List<Integer>> dayEvents) {
        // The map is stored by reference and every item is redrawn; null turns all rings off.
        this.dayEvents = dayEvents;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivitiesCalendarDayHolder(parent);
    }
}
