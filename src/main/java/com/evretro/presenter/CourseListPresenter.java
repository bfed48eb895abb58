package com.evretro.presenter;

import com.evretro.adapter.CourseSubjectAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.IntegerPair;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.CalendarView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

/**
 * Lists course subjects for the year and month from the view, optionally narrowed to a day and
 * week.
 */
public class CourseListPresenter extends CourseSubjectPresenter<CalendarView> {
    public CourseListPresenter(CalendarView view) {
        super(view);
    }


    @Override
    protected boolean fetchData(PageCallback<CourseSubjectJson> callback, boolean byUser) {
        NoteRecord profile = getCurrentProfile();
        IntegerPair calendarDay = view.getCalendarDay();
        Integer day = null;
        Integer week = null;
        // With no calendar day, day and week stay null and are sent as null.
        if (calendarDay != null) {
            day = calendarDay.first;
            week = calendarDay.second;
        }
        courseManager.listCourseSubjects(profile, pageNo, pageSize, view.getYear(), day, week, view.getMonth(), callback);
        return true;
    }

    @Override
    public long getTotalCount() {
        // Reports the totalCount field as the total count.
        return totalCount;
    }


    @Override
    protected ListAdapterWrapper<CourseSubjectJson> createDataAdapter(ArrayList<CourseSubjectJson> data) {
        return new CourseSubjectAdapter(data, getRequestManager());
    }

}
