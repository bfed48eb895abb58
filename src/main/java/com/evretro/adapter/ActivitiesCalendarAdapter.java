/*
 * Shows one calendar month per pager page, built from a list of year and month pairs. Each page's
 * view is tracked in a position-keyed array from creation until destruction, so the attendance map
 * can be pushed into the pages currently alive as well as stored for pages created later. When a
 * reference calendar is given, the page for its year and month opens with that day selected.
 */
package com.evretro.adapter;

import android.support.v4.view.ActivitiesCalendarMonthView;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evretro.R;
import com.evretro.entity.IntPair;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ActivitiesCalendarAdapter extends PagerAdapter {

    /**
     * Each pair holds a year in first and a month in second, compared against Calendar.YEAR and
     * Calendar.MONTH, so the month uses Calendar's numbering.
     */
    private List<IntPair> entities;

    /**
     * Holds only the pages currently instantiated by the pager, keyed by their position.
     */
    SparseArray<ActivitiesCalendarMonthView> monthViews = new SparseArray<>();

    ActivitiesCalendarMonthView.OnDaySelectedListener callback;

    Calendar calendar;

    /**
     * Kept so pages created after setAttendActivitiesDateMap still receive the latest map.
     */
    Map<String, List<Integer>> attendActivitiesDateMap;


    public ActivitiesCalendarAdapter(List<IntPair> entities, ActivitiesCalendarMonthView.OnDaySelectedListener callback, Calendar calendar) {
        this.entities = entities;
        this.callback = callback;
        this.calendar = calendar;
    }

    public IntPair getEntity(int position) {
        // Returns null for a position outside the list, including any position when the list is
        // null and getCount is zero.
        return position >= 0 && position < getCount() ? entities.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final IntPair e = entities.get(position);
        final ActivitiesCalendarMonthView itemView = (ActivitiesCalendarMonthView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_activities_calendar, container, false);

        if (calendar != null) {
            int cy = calendar.get(Calendar.YEAR);
            int cm = calendar.get(Calendar.MONTH);
            // Only the page whose year and month both match the calendar gets a selected day;
            // every other page just shows its month.
            if (cy == e.first && cm == e.second) {
                itemView.selectDate(e.first, e.second, calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                itemView.setMonthParams(e.first, e.second);
            }
        } else {
            itemView.setMonthParams(e.first, e.second);
        }

        itemView.setAttendActivitiesDateMap(attendActivitiesDateMap);

        itemView.setCallback(callback);

        container.addView(itemView);

        // Registered here and removed in destroyItem so setAttendActivitiesDateMap and
        // getMonthView reach only live pages.
        monthViews.put(position, itemView);

        // The inflated view is itself the page object, which is what isViewFromObject compares
        // against.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        monthViews.remove(position);
    }

    public void setAttendActivitiesDateMap(Map<String, List<Integer>> attendActivitiesDateMap) {
        // The map is stored first so pages instantiated after this call also receive it.
        this.attendActivitiesDateMap = attendActivitiesDateMap;
        int count = monthViews.size();
        for (int i = 0; i < count; i++) {
            int key = monthViews.keyAt(i);
            ActivitiesCalendarMonthView view = monthViews.get(key);
            if (view != null) {
                view.setAttendActivitiesDateMap(attendActivitiesDateMap);
            }
        }
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public ActivitiesCalendarMonthView getMonthView(int position) {
        // Returns null when the page at that position is not currently instantiated.
        return monthViews.get(position);
    }
}
