/*
 * Lists course items for one subject read from the arguments, with CourseFavoritePresenter loading
 * the data and handling taps.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.presenter.CourseFavoritePresenter;
import com.evretro.util.BundleUtils;
import com.evretro.view.CourseSubjectHolder;

public class CourseSubjectFragment extends BaseLoadingRecyclerFragment implements CourseSubjectHolder {

    CourseSubjectJson courseSubject;

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Page state is refreshed first, and then the presenter handles the tap at the unadjusted
        // adapter position.
        getPresenterHelper().refreshPage();
        ((CourseFavoritePresenter) presenter).onItemClick(position);
    }

    @Override
    public CourseFavoritePresenter createPresenter() {
        return new CourseFavoritePresenter(this);
    }

    @Override
    public CourseSubjectJson getSubject() {
        // Re-reads the courseSubject argument on every call and caches it in the field; this is
        // the same key CourseSubjectListFragment uses for its extra.
        courseSubject=BundleUtils.getParcelable(getArguments(),"courseSubject",CourseSubjectJson.class);
        return courseSubject;
    }
}
