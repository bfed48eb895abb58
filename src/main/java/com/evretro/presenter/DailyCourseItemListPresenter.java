/*
 * Pages the items of one daily course read from the view. onCreate stores the course after the
 * inherited onCreate and closes the host when it is missing; fetchData asks the course manager for
 * the page given by the inherited pageNo and pageSize under that course's id.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.DailyCourseAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.course.DailyCourseItemJson;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.DailyCoursePresenterView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class DailyCourseItemListPresenter extends ParcelableListPresenter<DailyCourseItemJson, DailyCoursePresenterView> {

    public DailyCourseItemListPresenter(DailyCoursePresenterView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<DailyCourseItemJson> createDataAdapter(ArrayList<DailyCourseItemJson> data) {
        return new DailyCourseAdapter(data, getRequestManager());
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }

    CourseManager courseManager;
    DailyCourseJson dailyCourse;

    @Override
    protected boolean fetchData(PageCallback<DailyCourseItemJson> callback, boolean byUser) {
        NoteRecord profile = getCurrentProfile();
        // dailyCourse must already be set here, since its id selects the items.
        courseManager.listDailyCourseItems(profile, dailyCourse.id, pageNo, pageSize, callback);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dailyCourse = view.getDailyCourse();
        if (dailyCourse == null) {
            finishHost();
        }
    }

}
