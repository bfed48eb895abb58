/*
 * Pages the courses of one course subject given by the view and opens a tapped course through
 * LinkRouter. fetchData needs subject, which onCreate reads from the view after the inherited
 * onCreate; a missing subject or subject id closes the host.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.CourseSubjectCourseAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.util.LinkRouter;
import com.evretro.view.CourseSubjectHolder;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class CourseFavoritePresenter extends ParcelableListPresenter<EntityJsonWrapper, CourseSubjectHolder> {

    public CourseFavoritePresenter(CourseSubjectHolder view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<EntityJsonWrapper> createDataAdapter(ArrayList<EntityJsonWrapper> data) {
        return new CourseSubjectCourseAdapter(data, getRequestManager(), getContext());
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }

    public void onItemClick(int adapterPosition) {
        // LinkRouter is given the wrapped item at that adapter position and the context.
        LinkRouter.open(dataAdapter.getItem(adapterPosition), getContext());
    }

    CourseManager courseManager;

    @Override
    protected boolean fetchData(PageCallback<EntityJsonWrapper> callback, boolean byUser) {
        NoteRecord profile = getCurrentProfile();
        // Pages by subject id with the inherited pageNo and pageSize; subject must already be set
        // by onCreate.
        courseManager.listSubjectCourses(profile, subject.id, pageNo, pageSize, callback);
        return true;
    }

    CourseSubjectJson subject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subject = view.getSubject();
        if (subject == null || subject.id == null) {
            finishHost();
        }
    }
}
