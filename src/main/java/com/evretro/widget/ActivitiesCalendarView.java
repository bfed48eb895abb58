/*
 * A calendar header that inflates its own layout, with a month title, a selected-date label, the
 * month pager and previous/next buttons. Every selection change reported by the pager refreshes
 * the title and label, notifies OnCalendarDateListener and re-enables the buttons for the new
 * page. setDateRange does the same refresh directly, because installing a range fires no listener.
 */
package com.evretro.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.R;
import com.evretro.entity.ActivitiesCalendar;

import org.almenix.lib.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActivitiesCalendarView extends AppBarLayout {
    @Bind(R.id.activities_calendar_previous_month)
    View calendarPreviousMonth;
    @Bind(R.id.activities_calendar_next_month)
    View calendarNextMonth;
    @Bind(R.id.activities_calendar_title)
    TextView calendarTitle;
    @Bind(R.id.activities_calendar_pager)
    ActivitiesCalendarMonthsView calendarPager;
    @Bind(R.id.activities_calendar_selected_date_label)
    TextView calendarSelectedDate;
    String[] monthDescriptions;
    /**
     * Chinese locale, so the weekday name after the date is in Chinese.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd EEEE", Locale.CHINA);
    OnCalendarDateListener calendarCallback;

    public ActivitiesCalendarView(Context context) {
        this(context, null);
    }

    public ActivitiesCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before binding, and binding must come before
        // calendarPager is used below.
        LayoutInflater.from(context).inflate(R.layout.view_activities_calendar, this, true);
        ButterKnife.bind(this, this);
        ActivitiesCalendarMonthsView.OnSelectedDateChangeListener dateChangeListener = new ActivitiesCalendarMonthsView.OnSelectedDateChangeListener() {
            @Override
            public void onDateChanged(Calendar selectedDate) {
                updateTitle();
                updateSelectedDate();
                if (calendarCallback != null && selectedDate != null)
                    calendarCallback.onCalendarSelected(selectedDate);
                updateNavigation();
            }
        };
        calendarPager.setSelectedDateChangeListener(dateChangeListener);
        // Month names are indexed by the 0-based month in updateTitle, so the array needs twelve
        // entries.
        monthDescriptions = context.getResources().getStringArray(R.array.month_desc);
    }

    public void setCalendarCallback(OnCalendarDateListener callback) {
        this.calendarCallback = callback;
    }

    private void updateTitle() {
        ActivitiesCalendar calendar = calendarPager.getCurrentItemData();
        if (calendar != null) calendarTitle.setText(monthDescriptions[calendar.month] + " " + calendar.year);
    }

    private void updateSelectedDate() {
        Calendar calendar = calendarPager.getCurrentDate();
        if (calendar != null) calendarSelectedDate.setText(dateFormat.format(calendar.getTime()));
    }

    public Calendar getSelectedDate() {
        return calendarPager.getCurrentDate();
    }

    public void setDateRange(Calendar startDate, Calendar endDate) {
        // The pager notifies no listener when a range is installed, so the title, label and
        // buttons are refreshed here.
        calendarPager.setDateRange(startDate, endDate);
        updateNavigation();
        updateTitle();
        updateSelectedDate();
    }

    public void setAttendActivitiesDateMap(Map<String,List<Integer>> dateMap)
    {
        calendarPager.setAttendActivitiesDateMap(dateMap);
    }

    @OnClick(R.id.activities_calendar_next_month)
    protected void nextMonth() {
        // A page change runs the pager's onPageSelected, which reports that month's selection back
        // through the listener set up in the constructor; ViewPager clamps an index past either
        // end.
        calendarPager.setCurrentItem(calendarPager.getCurrentItem() + 1);
    }

    @OnClick(R.id.activities_calendar_previous_month)
    protected void previousMonth() {
        calendarPager.setCurrentItem(calendarPager.getCurrentItem() - 1);
    }

    protected void updateNavigation() {
        // With 4 pages and page 3 shown, next is disabled and previous enabled; with a single
        // page, both are disabled.
        ViewUtils.setEnabled(calendarPager.getCurrentItem() > 0, new View[]{calendarPreviousMonth});
        ViewUtils.setEnabled(calendarPager.getCurrentItem() < calendarPager.getPageSize() - 1, new View[]{calendarNextMonth});
    }

    public interface OnCalendarDateListener {
        void onCalendarSelected(Calendar selectedDate);
    }
}
