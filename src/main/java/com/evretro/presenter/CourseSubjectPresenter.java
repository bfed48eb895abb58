/*
 * Base for presenters that list course subjects as parcelable items; onInit adds a CourseManager
 * from the bound data manager, so it stays null until prepare has run.
 */
package com.evretro.presenter;

import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.model.CourseManager;
import com.evretro.view.EmptyPresenterView;

public abstract class CourseSubjectPresenter<V extends EmptyPresenterView> extends ParcelableListPresenter<CourseSubjectJson, V> {

    CourseManager courseManager;

    public CourseSubjectPresenter(V view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }
}
