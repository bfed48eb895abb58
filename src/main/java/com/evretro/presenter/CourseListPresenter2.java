/*
 * Supplies a paged list of recommended media courses for the course id the view reports, shown
 * through an entity-wrapper adapter. Each page fetch sends the current profile, that id and the
 * inherited page number and size to the course manager.
 */
package com.evretro.presenter;

import com.evretro.adapter.EntityWrapperAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.IdentifiedView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class CourseListPresenter2 extends ParcelableListPresenter<EntityJsonWrapper, IdentifiedView> {

    CourseManager courseManager;

    public CourseListPresenter2(IdentifiedView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<EntityJsonWrapper> createDataAdapter(ArrayList<EntityJsonWrapper> data) {
        return new EntityWrapperAdapter(data, getRequestManager(),getContext());
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The manager is taken from the data manager here, so fetchData depends on onInit having
        // run first.
        courseManager = dataManager.getCourseManager();
    }

    @Override
    protected boolean fetchData(PageCallback<EntityJsonWrapper> pageCallback, boolean offline_snapshot) {
        NoteRecord profile=getCurrentProfile();
        courseManager.listMediaCourseRecommends(profile,view.getMediaCourseId(),pageNo,pageSize,pageCallback);
        // The page arrives later through pageCallback; this method returns false whatever happens
        // to the request.
        return false;
    }
}
