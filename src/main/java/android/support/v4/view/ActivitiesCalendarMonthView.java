/*
 * Shows one month as a seven-column grid of day cells and keeps track of one selected day.
 * selectDate, or setMonthParams (which picks today or the 1st), rebuilds the cell list with
 * buildMonthItems whenever the year or month changes. It then installs a fresh adapter carrying
 * the event map and selects the day. Tapped cells also go through setSelectDay. monthCalendar
 * holds the shown year and month, and each selection is reported to the listener with that year.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evretro.adapter.ActivitiesCalendarAdapter2;
import com.evretro.entity.FlaggedIntPair;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ActivitiesCalendarMonthView extends RecyclerView {


    GridLayoutManager layoutManager;
    private ActivitiesCalendarAdapter2 adapter;
    private FlaggedIntPair selectedDay;
    /**
     * Holds the displayed year and month. selectDate and buildMonthItems both leave its day at 1.
     */
    private final Calendar monthCalendar=Calendar.getInstance();
    /**
     * Read once at construction; setMonthParams compares the target month against it to decide
     * whether to preselect today.
     */
    private final Calendar todayCalendar=Calendar.getInstance();
    ActivitiesCalendarMonthView.OnDaySelectedListener listener;
    /**
     * Kept so that each new adapter built in selectDate receives the same event map.
     */
    Map<String,List<Integer>> attendDateMap;

    public ActivitiesCalendarMonthView(Context context) {
        this(context, null);
    }

    public ActivitiesCalendarMonthView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivitiesCalendarMonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager=new GridLayoutManager(context,7);
        layoutManager.setAutoMeasureEnabled(true);
        this.setLayoutManager(layoutManager);
        this.setItemAnimator(null);
        // A tap selects by the cell's day number only; setSelectDay always takes the month from
        // monthCalendar.
        RecyclerItemClicks.bind(this).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                setSelectDay(adapter.getItem(position).second,false);
            }
        });
    }

    public interface OnDaySelectedListener {
        void onDaySelected(int year, int month, int day);
    }


    /**
     * month is a zero-based Calendar constant, and any value outside JANUARY..DECEMBER throws.
     */
    private static int daysInMonth(int month, int year) {
        switch (month) {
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
                return (year % 4 == 0) ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * Builds one page of cells as (month, day, flag) triples, where the flag marks days outside
     * the month. It also changes the passed calendar's day to 1.
     */
    private static List<FlaggedIntPair> buildMonthItems(Calendar calendar) {
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);

        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int daysInMonth = daysInMonth(month, year);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is 1 for Sunday, so this counts the cells before the 1st in a Sunday-first
        // row. A month starting on Wednesday (4) gets 3 leading cells.
        int leadingDayCount = dayOfWeek-1;
        // Five rows are used unless leading cells plus month days exceed 35. A 31-day month
        // starting Wednesday gives 34, so 35 cells and 1 trailing cell. A 31-day month starting
        // Saturday (6 leading) gives 37, so 42 cells and 5 trailing.
        int totalAmount = (leadingDayCount + daysInMonth > 35) ? 42 : 35;
        int trialingDayCount = totalAmount - daysInMonth - leadingDayCount;


        List<FlaggedIntPair> datas = new ArrayList<>(totalAmount);

        if (leadingDayCount > 0) {
            int prevMonth = month - 1;
            int daysInPrevMonth;
            // January borrows December of the previous year. For years up to 1970 the previous
            // month's length falls back to 0.
            if (month == Calendar.JANUARY) {
                daysInPrevMonth = (year > 1970) ? daysInMonth(Calendar.DECEMBER, year - 1) : 0;
                prevMonth = Calendar.DECEMBER;
            } else {
                daysInPrevMonth = daysInMonth(prevMonth, year);
            }

            // Fills the leading cells with the last days of the previous month in ascending order.
            // For example, 3 leading cells after a 30-day month give 28, 29, 30, all flagged true.
            for (int i = 0; i < leadingDayCount; i++) {
                FlaggedIntPair item = leadingDayCount>0?new FlaggedIntPair(prevMonth, daysInPrevMonth - (leadingDayCount - 1 - i), true):new FlaggedIntPair(prevMonth, 0 , true);
                datas.add(item);
            }
        }

        int nextMonth;
        if (month == Calendar.DECEMBER) {
            nextMonth = Calendar.JANUARY;
        } else {
            nextMonth = month + 1;
        }

        // Adds days 1..daysInMonth flagged false; the pre-increment makes numbering start at 1.
        for (int day = 0; day < daysInMonth; ) {
            datas.add(new FlaggedIntPair(month, ++day, false));
        }

        // Trailing cells restart at 1 in the following month and are flagged true.
        for (int day = 0; day < trialingDayCount; ) {
            datas.add(new FlaggedIntPair(nextMonth, ++day, true));
        }

        return datas;
    }

    private static boolean isValidYear(int year) {

        return year >= 1970;
    }

    private static boolean isValidMonth(int month) {
        return month >= Calendar.JANUARY && month <= Calendar.DECEMBER;
    }

    /**
     * With force false, repeating the selected day number does nothing, so the listener is not
     * called twice. selectDate passes true after building a new adapter, which has no selection
     * yet.
     */
    private void setSelectDay(int day,boolean force){

        if(adapter==null)return;
        if(!force && selectedDay!=null && day==selectedDay.second){
            return;
        }
        selectedDay=new FlaggedIntPair(monthCalendar.get(Calendar.MONTH),day);
        adapter.setSelectedDay(selectedDay);
        if(listener!=null){
            listener.onDaySelected(monthCalendar.get(Calendar.YEAR),selectedDay.first,selectedDay.second);
        }

    }

    /**
     * Ignores months outside 0..11 and years before 1970, then clamps the day into the month. Day
     * 0 becomes 1, and day 31 in April becomes 30.
     */
    public void selectDate(int year,int month,int day){
        if(!isValidMonth(month) || !isValidYear(year)){
            return;
        }
        if(day<1){
            day=1;
        }
        int monthDays=daysInMonth(month,year);
        if(day>monthDays){
            day=monthDays;
        }
        final int selectedYear=monthCalendar.get(Calendar.YEAR);
        final int selectedMonth=monthCalendar.get(Calendar.MONTH);
        //要跳转的位置保持不变，只是选择了日期
        if(adapter!=null && selectedYear==year && selectedMonth==month){
            setSelectDay(day,false);
            return;
        }else{
            // The day goes to 1 before year and month change. Otherwise a carried-over day such as
            // 31 would roll a month like February into the next month when the fields are
            // recomputed.
            monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
            monthCalendar.set(Calendar.YEAR, year);
            monthCalendar.set(Calendar.MONTH, month);
            // buildMonthItems takes the year and month from monthCalendar, so the three set calls
            // must come first.
            adapter=new ActivitiesCalendarAdapter2(buildMonthItems(monthCalendar),year);
            adapter.setDayEvents(attendDateMap);
            // The selection is set before swapAdapter, so the new adapter already holds its
            // selected day when it is attached.
            setSelectDay(day,true);
            swapAdapter(adapter,false);
        }

    }
    public int getCurrentYear(){
        return monthCalendar.get(Calendar.YEAR);
    }
    public FlaggedIntPair getSelectedDay(){
        return selectedDay;
    }
    public void setAttendActivitiesDateMap(Map<String,List<Integer>> attendMap){
        this.attendDateMap =attendMap;
        if(adapter!=null){
            adapter.setDayEvents(attendMap);
        }
    }
    public void setCallback(ActivitiesCalendarMonthView.OnDaySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 指定月份跳转
     */
    public void setMonthParams(int month) {
        setMonthParams(monthCalendar.get(Calendar.YEAR), month);
    }
    /**
     * 指定月份跳转，默认选中今天或者对应年份下的某月第一天
     */
    public void setMonthParams(int year, int month) {
        // Preselects today's day when the target is the month todayCalendar falls in, and the 1st
        // otherwise.
        final boolean isCurrentMonth=year==todayCalendar.get(Calendar.YEAR)&&month==todayCalendar.get(Calendar.MONTH);
        int selectDate=1;
        if(isCurrentMonth){
            selectDate=todayCalendar.get(Calendar.DAY_OF_MONTH);
        }

        selectDate(year,month,selectDate);
    }

}
