/*
 * Searches course subjects page by page for a SearchTypeView on top of SearchListPresenter.
 * fetchData sends the current profile, the inherited query, pageNo and pageSize to CourseManager,
 * and passes the base's PageCallback straight through so the base handles each page.
 */
package com.evretro.presenter;

import com.evretro.adapter.SearchCourseSubjectAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.SearchTypeView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class CourseSubjectPresenter3 extends SearchListPresenter<CourseSubjectJson,SearchTypeView> {

    CourseManager courseManager;

    public CourseSubjectPresenter3(SearchTypeView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<CourseSubjectJson> createDataAdapter(ArrayList<CourseSubjectJson> items) {
        return new SearchCourseSubjectAdapter(items, getRequestManager());
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Taken from the data manager in onInit; fetchData relies on it being set.
        courseManager = dataManager.getCourseManager();
    }

    @Override
    protected boolean fetchData(PageCallback<CourseSubjectJson> callback, boolean refresh) {
        NoteRecord currentProfile = getCurrentProfile();
        courseManager.searchCourseSubjects(currentProfile,query,pageNo,pageSize,callback);
        return true;
    }

    @Override
    protected boolean isLocal() {
        return false;
    }
}
