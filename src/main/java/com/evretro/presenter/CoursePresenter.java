/*
 * Lists course search results as EntityJsonWrapper items. onInit takes the course manager from the
 * data manager. Each fetch searches course items for the current profile record with the query and
 * paging values, passing the page callback through. CourseSubjectCourseAdapter renders the rows
 * and is given the context.
 */
package com.evretro.presenter;

import com.evretro.adapter.CourseSubjectCourseAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.SearchSortView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class CoursePresenter extends SearchListPresenter<EntityJsonWrapper,SearchSortView> {
    CourseManager courseManager;

    public CoursePresenter(SearchSortView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<EntityJsonWrapper> createDataAdapter(ArrayList<EntityJsonWrapper> dataList) {
        return new CourseSubjectCourseAdapter(dataList, getRequestManager(), getContext());
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }

    @Override
    protected boolean fetchData(PageCallback<EntityJsonWrapper> callback, boolean refresh) {
        // The search is keyed by the current profile record rather than by the signed-in account.
        NoteRecord profileRecord = getCurrentProfile();
        courseManager.searchCourseItems(profileRecord, query, pageNo, pageSize, callback);
        return true;
    }

}
