/*
 * Calendar screen covering today to one year ahead, with an activity list fragment below it that
 * follows the selected date. showAttendDates stores the attend-date map and pushes it into the
 * calendar view. The list fragment is looked up by tag, so a recreated activity reuses the
 * restored instance instead of adding another.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ActivitiesCalendarView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.fragment.ActivitiesFragment;
import com.evretro.presenter.ActivitiesCalendarPresenter;
import com.evretro.view.TagMapView;
import com.almenix.lib.util.ToastUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ActivitiesCalendarActivity extends BaseActivity
        implements TagMapView {

    @BindView(R.id.activities_calendar)
    ActivitiesCalendarView activitiesCalendar;
    Map<String, List<Integer>> attendDateMap;
    ActivitiesFragment calendarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_calendar);
        ButterKnife.bind(this);
        // Both dates start at now and maxDate is moved one year forward, so the range runs from
        // today to the same day next year.
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, 1);
        // attendDateMap is still null on first creation; showAttendDates fills it in later.
        activitiesCalendar.setAttendActivitiesDateMap(attendDateMap);
        activitiesCalendar.setDateRange(minDate, maxDate);
        activitiesCalendar.setCalendarCallback(new ActivitiesCalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar date) {
                calendarFragment.setDate(date);
            }
        });
        Fragment fragment = fragmentManager.findFragmentByTag("activitiesFragment");
        //加载日历下面的list
        if (fragment == null) {
            calendarFragment = new ActivitiesFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("dataType", 5);
            calendarFragment.setArguments(arguments);
            // Starts the new list on the calendar's current selection so the list and the calendar
            // show the same date.
            calendarFragment.setDate(activitiesCalendar.getSelectedDate());
            fragmentManager.beginTransaction().add(R.id.content, calendarFragment, "activitiesFragment").commit();
        } else
            calendarFragment = (ActivitiesFragment) fragment;
    }

    @Override
    public ActivitiesCalendarPresenter createPresenter() {
        return new ActivitiesCalendarPresenter(this);
    }

    @Override
    public String getPageName() {
        return "page_activities_calendar";
    }

    @Override
    public void showAttendDates(Map<String, List<Integer>> data) {
        this.attendDateMap = data;
        // If data arrives before the view is bound, only the map is stored; onCreate then applies
        // it to the calendar when the view exists.
        if (activitiesCalendar != null)
            activitiesCalendar.setAttendActivitiesDateMap(attendDateMap);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showText(this, message);
    }
}
