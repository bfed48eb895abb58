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
        IntegerPair ageRange = view.getAgeRange();
        Integer minAge = null;
        Integer maxAge = null;
        // With no age range, minAge and maxAge stay null and are sent as null.
        if (ageRange != null) {
            minAge = ageRange.first;
            maxAge = ageRange.second;
        }
        courseManager.listCourseSubjects(profile, pageNo, pageSize, view.getCategoryId(), minAge, maxAge, view.getSortType(), callback);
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
