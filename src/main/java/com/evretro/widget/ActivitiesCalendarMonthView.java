/*
 * Shows one month as a seven-column grid and tracks which day in it is selected, reporting each
 * selection change to an OnDateSelectedListener. selectDate is the single entry point: it checks
 * and clamps the date, rebuilds the cell list and adapter through buildMonthDays only when the
 * year or month changes, and hands the day to updateSelectedDay. updateSelectedDay records the
 * selection in the adapter and notifies the listener. Taps come back through the same
 * updateSelectedDay path. currentCalendar carries the shown year and month between these calls,
 * and attendDateMap is forwarded to every adapter that is built.
 */
package com.evretro.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evretro.adapter.MonthDaysAdapter;
import com.evretro.entity.ActivitiesCalendarDay;

import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.click.OnItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Month grid of seven columns for one year and month; a tap on a cell of the month currently held
 * in currentCalendar selects that day, while taps on spill-over cells are ignored.
 */
public class ActivitiesCalendarMonthView extends RecyclerView
{

    public ActivitiesCalendarMonthView(Context context)
    {
        this(context, null);
    }

    public ActivitiesCalendarMonthView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ActivitiesCalendarMonthView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Seven columns, one per weekday; buildMonthDays sets the number of leading cells from the
        // first day's offset from Sunday, so column 0 is Sunday.
        gridLayoutManager = new GridLayoutManager(context, 7);
        gridLayoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(gridLayoutManager);
        setItemAnimator(null);
        RecyclerItemClicks.addTo(this).setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id)
            {
                // A tap on a spill-over day from a neighbouring month selects nothing.
                ActivitiesCalendarDay item = monthAdapter.getItem(position);
                if (item.month != currentCalendar.get(Calendar.MONTH)) return;
                updateSelectedDay(item.day, false);
            }
        });
    }

    private MonthDaysAdapter monthAdapter;
    /**
     * Kept here so that each adapter built later in selectDate receives the latest map, including
     * a map set before any month was shown.
     */
    Map<String,List<Integer>> attendDateMap;
    OnDateSelectedListener dateSelectedListener;
    GridLayoutManager gridLayoutManager;
    /**
     * Holds the displayed year and month; its day field is set to 1 whenever those are changed.
     */
    private final Calendar currentCalendar = Calendar.getInstance();
    /**
     * Captured once at construction, so setYearMonth compares against the date on which the view
     * was created.
     */
    private final Calendar today = Calendar.getInstance();
    /**
     * Null until the first selection; it holds a month and a day but no year, which always comes
     * from currentCalendar.
     */
    private ActivitiesCalendarDay selectedDay;

    public void setCallback(OnDateSelectedListener listener)
    {
        this.dateSelectedListener = listener;
    }

    public void selectDate(int year, int month, int dayOfMonth)
    {
        // Months outside 0–11 and years before 1970 are ignored with no change, while an
        // out-of-range day is clamped: day 31 in April becomes 30 and day 0 becomes 1.
        if (!isValidMonth(month) || !isValidYear(year)) return;
        if (dayOfMonth < 1) dayOfMonth = 1;
        int daysInMonth = getDaysInMonth(month, year);
        if (dayOfMonth > daysInMonth) dayOfMonth = daysInMonth;
        //如果是年或月发生变化，adapter也发生变化
        int maybeOriginYear = currentCalendar.get(Calendar.YEAR);
        int maybeOriginMonth = currentCalendar.get(Calendar.MONTH);
        // A new adapter is built on the first call or when the year or month differs; otherwise
        // only the selection moves within the current grid.
        if (monthAdapter == null || maybeOriginYear != year || maybeOriginMonth != month)
        {
            // The day goes to 1 before the year and month are set, so a held day such as 31 cannot
            // spill into the following month when switching to a shorter one.
            currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
            currentCalendar.set(Calendar.YEAR, year);
            currentCalendar.set(Calendar.MONTH, month);
            List<ActivitiesCalendarDay> monthDays = buildMonthDays(currentCalendar);
            monthAdapter = new MonthDaysAdapter(monthDays, year);
            monthAdapter.setAttendDateMap(attendDateMap);
            // Forced so that the listener hears about the new month even when the day number
            // matches the old selection, such as the 1st of one month followed by the 1st of the
            // next.
            updateSelectedDay(dayOfMonth, true);
            swapAdapter(monthAdapter, false);
        } else
        {
            updateSelectedDay(dayOfMonth, false);
        }
    }

    private void updateSelectedDay(int dayOfMonth, boolean forceUpdate)
    {
        if (monthAdapter == null) return;
        //选择日期发生变化
        if (forceUpdate || selectedDay == null || dayOfMonth != selectedDay.day)
        {
            selectedDay = new ActivitiesCalendarDay(currentCalendar.get(Calendar.MONTH), dayOfMonth);
            monthAdapter.setSelectedDay(selectedDay);
            if (dateSelectedListener != null) dateSelectedListener.onDateSelected(currentCalendar.get(Calendar.YEAR), selectedDay.month, selectedDay.day);
        }
    }

    public void setYearMonth(int year, int month)
    {
        int day = 1;
        // Showing today's month preselects today's date; any other month preselects the 1st.
        if (year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH))
        {
            day = today.get(Calendar.DAY_OF_MONTH);
        }
        selectDate(year, month, day);
    }

    public void setMonthParams(int month)
    {
        // Keeps the displayed year and changes only the month.
        setYearMonth(currentCalendar.get(Calendar.YEAR), month);
    }

    public ActivitiesCalendarDay getSelectedDay()
    {
        return selectedDay;
    }

    public int getCurrentYear()
    {
        return currentCalendar.get(Calendar.YEAR);
    }

    /**
     * Builds the cell list: trailing days of the previous month, this month, then leading days of
     * the next month, padded to 35 cells, or 42 when the month does not fit in 35. Mutates
     * the passed calendar's day to 1.
     */
    private static List<ActivitiesCalendarDay> buildMonthDays(Calendar calendar)
    {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int daysInMonth = getDaysInMonth(month, year);
        int currentMonthFirstDateWeekdayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so there are 0 to 6 leading cells; a
        // month that starts on a Wednesday gets 3.
        int previousMonthDaysNum = currentMonthFirstDateWeekdayIndex - Calendar.SUNDAY;
        int baseDaysNum = 35;
        // A 31-day month starting on a Saturday needs 6 + 31 = 37 cells, which is more than 35, so
        // it gets 42 cells and 5 trailing ones; starting on a Wednesday gives 3 + 31 = 34, so 35
        // cells and 1 trailing.
        if (previousMonthDaysNum + daysInMonth > 35) baseDaysNum = 42;
        int nextMonthDaysNum = baseDaysNum - daysInMonth - previousMonthDaysNum;
        List<ActivitiesCalendarDay> monthDays = new ArrayList<>(baseDaysNum);
        if (previousMonthDaysNum > 0)
        {
            int previousMonth = month - 1;
            int previousMonthLastDay = 0;
            if (month == Calendar.JANUARY)
            {
                previousMonth = Calendar.DECEMBER;
                if (year > 1970) previousMonthLastDay = getDaysInMonth(Calendar.DECEMBER, year - 1);
            } else
            {
                previousMonthLastDay = getDaysInMonth(previousMonth, year);
            }
            for (int i = 0; i < previousMonthDaysNum; ++i)
            {
                if (previousMonthDaysNum > 0)
                {
                    // Counts back to the previous month's last day: with 3 leading cells and a
                    // 30-day previous month, the cells read 28, 29, 30.
                    monthDays.add(new ActivitiesCalendarDay(previousMonth, previousMonthLastDay - (previousMonthDaysNum - 1 - i), true));
                } else
                {
                    monthDays.add(new ActivitiesCalendarDay(previousMonth, 0, true));
                }
            }
        }
        int currentMonth = month;
        // December wraps to January for the trailing cells.
        int nextMonth = (currentMonth == Calendar.DECEMBER ? Calendar.JANUARY : currentMonth + 1);
        for (int i = 0; i < daysInMonth; ++i)
        {
            monthDays.add(new ActivitiesCalendarDay(currentMonth, i + 1, false));
        }
        for (int i = 0; i < nextMonthDaysNum; ++i)
        {
            monthDays.add(new ActivitiesCalendarDay(nextMonth, i + 1, true));
        }
        return monthDays;
    }

    private static boolean isValidYear(int year)
    {
        return year >= 1970;
    }

    private static boolean isValidMonth(int month)
    {
        return month >= 0 && month <= 11;
    }

    private static int getDaysInMonth(int month, int currentYear)
    {
        switch (month)
        {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return (currentYear % 4 == 0) ? 29 : 28;
            default:
                // All twelve months are handled above, so this is reached only for values outside
                // 0–11, which selectDate filters out first.
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    public void setAttendActivitiesDateMap(Map<String,List<Integer>> dateMap)
    {
        this.attendDateMap = dateMap;
        // Given to the current adapter as well as stored for later adapters.
        if(monthAdapter!=null) monthAdapter.setAttendDateMap(dateMap);
    }

    public interface OnDateSelectedListener
    {
        /**
         * month is the 0-based Calendar month, as taken from Calendar.MONTH.
         */
        void onDateSelected(int year, int month, int day);
    }

}
