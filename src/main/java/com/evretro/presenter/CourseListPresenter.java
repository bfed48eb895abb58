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
 * Lists course subjects for the category and sort type from the view, optionally narrowed to an
 * age range.
 */
public class CourseListPresenter extends CourseSubjectPresenter<CalendarView> {
    public CourseListPresenter(CalendarView view) {
        super(view);
    }


    @Override
    protected boolean fetchData(PageCallback<CourseSubjectJson> callback, boolean byUser) {
        NoteRecord profile = getCurrentProfile();
        IntegerPair calendarDay = view.getAgeRange();
        Integer day = null;
        Integer week = null;
        // With no age range, day and week stay null and are sent as null.
        if (calendarDay != null) {
            day = calendarDay.first;
            week = calendarDay.second;
        }
        courseManager.listCourseSubjects(profile, pageNo, pageSize, view.getCategoryId(), day, week, view.getSortType(), callback);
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
