/*
 * A horizontal pager with one page per month of a date range, keeping one shared currentDate that
 * reflects the selection on the visible page. Selections come from two routes: monthCallback,
 * which the adapter receives for its month views, and onPageSelected, which reads the stored
 * selection of the page just shown. Both routes go through applySelectedDate, which sets
 * currentDate and notifies OnSelectedDateChangeListener. The pager's height is set from the
 * current page's measured height, and currentDate is saved and restored with the view's state.
 */
package com.evretro.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.view.BetterViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;

import com.evretro.adapter.ActivitiesCalendarAdapter;
import com.evretro.entity.ActivitiesCalendar;
import com.evretro.entity.ActivitiesCalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ActivitiesCalendarMonthsView extends BetterViewPager {
    public ActivitiesCalendarMonthsView(Context context) {
        this(context, null);
    }

    public ActivitiesCalendarMonthsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page may report no view, in which case nothing changes; otherwise the page's
                // year and its own stored selection become the current date, so paging back
                // restores that month's last pick.
                ActivitiesCalendarMonthView monthView = adapter.getMonthView(position);
                if (monthView != null) {
                    int currentYear = monthView.getCurrentYear();
                    ActivitiesCalendarDay selectedDay = monthView.getSelectedDay();
                    if (selectedDay != null)
                        applySelectedDate(currentYear, selectedDay.month, selectedDay.day);
                }
            }
        });
    }

    Map<String,List<Integer>> attendDateMap;
    Calendar currentDate = Calendar.getInstance();
    /**
     * Handed to the adapter; every selection it reports flows into applySelectedDate.
     */
    private final ActivitiesCalendarMonthView.OnDateSelectedListener monthCallback = new ActivitiesCalendarMonthView.OnDateSelectedListener() {
        @Override
        public void onDateSelected(int year, int month, int day) {
            applySelectedDate(year, month, day);
        }
    };

    private void applySelectedDate(int currentYear, int selectedMonth, int selectedDay) {
        // The day is set to 1 first so a held day such as 31 cannot roll into the next month
        // before the real day is applied.
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        currentDate.set(Calendar.YEAR, currentYear);
        currentDate.set(Calendar.MONTH, selectedMonth);
        currentDate.set(Calendar.DAY_OF_MONTH, selectedDay);
        // The listener receives the shared currentDate object itself.
        if (selectedDateListener != null) selectedDateListener.onDateChanged(currentDate);
    }

    OnSelectedDateChangeListener selectedDateListener;
    ActivitiesCalendarAdapter adapter;

    public void setSelectedDateChangeListener(OnSelectedDateChangeListener selectedDateListener) {
        this.selectedDateListener = selectedDateListener;
    }

    public void setDateRange(Calendar startDate, Calendar endDate) {
        // Null bounds or a start year after the end year leave the pager unchanged.
        if (startDate == null || endDate == null) return;
        int startYear = startDate.get(Calendar.YEAR);
        int endYear = endDate.get(Calendar.YEAR);
        if (startYear > endYear) return;
        List<ActivitiesCalendar> calendarList = new ArrayList<>(12);
        for (int year = startYear; year <= endYear; year++) {
            int startMonth = Calendar.JANUARY;
            // endMonth is an exclusive bound; Nov 2015 to Feb 2016 gives Nov, Dec, Jan and Feb,
            // four pages, and only the year and month of each bound matter.
            int endMonth = Calendar.DECEMBER + 1;
            if (year == startYear) startMonth = startDate.get(Calendar.MONTH);
            if (year == endYear) endMonth = endDate.get(Calendar.MONTH) + 1;
            for (int month = startMonth; month < endMonth; month++) {
                calendarList.add(new ActivitiesCalendar(year, month));
            }
        }
        adapter = new ActivitiesCalendarAdapter(calendarList, monthCallback, currentDate);
        adapter.setAttendDateMap(attendDateMap);
        // Goes to super because this class's own setAdapter discards its argument.
        super.setAdapter(adapter);
    }

    public ActivitiesCalendar getCurrentItemData() {
        // Null until setDateRange has installed an adapter.
        return adapter == null ? null : adapter.getCalendar(getCurrentItem());
    }

    public Calendar getCurrentDate() {
        // Returns the shared instance, so a caller that changes it changes this view's state.
        return currentDate;
    }

    public void setAttendActivitiesDateMap(Map<String,List<Integer>> dateMap)
    {
        this.attendDateMap = dateMap;
        if(adapter!=null) adapter.setAttendDateMap(dateMap);
    }

    public int getPageSize() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int calendarHeight = 0;
        int currentItem = getCurrentItem();
        if (adapter != null) {
            View itemView = adapter.getMonthView(currentItem);
            if (itemView != null) {
                // Measuring with an unspecified height yields the page's natural height, for
                // example for 5 or 6 rows; the pager then takes exactly that height, or 0 when
                // there is no page view.
                itemView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                calendarHeight = itemView.getMeasuredHeight();
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(calendarHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable state = super.onSaveInstanceState();
        SavedState ss = new SavedState(state);
        ss.year = currentDate.get(Calendar.YEAR);
        ss.month = currentDate.get(Calendar.MONTH);
        ss.dayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH);
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        // The same day-first order as in applySelectedDate; no listener is notified on restore.
        currentDate.set(Calendar.DAY_OF_MONTH, 1);
        currentDate.set(Calendar.YEAR, ss.year);
        currentDate.set(Calendar.MONTH, ss.month);
        currentDate.set(Calendar.DAY_OF_MONTH, ss.dayOfMonth);
        super.onRestoreInstanceState(ss.getSuperState());
    }

    public static class SavedState extends BaseSavedState {
        ClassLoader loader;
        int year;
        int month;
        int dayOfMonth;

        /**
         * Reads the fields in the order writeToParcel writes them: year, month, day.
         */
        SavedState(Parcel source, ClassLoader classLoader) {
            super(source);
            loader = classLoader != null ? classLoader : getClass().getClassLoader();
            year = source.readInt();
            month = source.readInt();
            dayOfMonth = source.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(year);
            dest.writeInt(month);
            dest.writeInt(dayOfMonth);
        }

        /**
         * Passes the supplied class loader through to the parcel constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
                return new SavedState(parcel, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        });
    }

    public interface OnSelectedDateChangeListener {
        void onDateChanged(Calendar currentDate);
    }
}
