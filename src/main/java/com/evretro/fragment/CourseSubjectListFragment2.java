/*
 * Lists course subjects from a CourseSubjectPresenter3. A tap first reports the result click, then
 * routes the subject through LinkRouter.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.CourseSubjectPresenter3;
import com.evretro.util.LinkRouter;
import com.evretro.view.SearchTypeView;

public class CourseSubjectListFragment2 extends SearchFragment implements SearchTypeView {

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        onResultClicked();
        // The position minus the header count indexes the presenter's data; with 2 headers,
        // position 2 is item 0.
        CourseSubjectJson subject = ((CourseSubjectPresenter3) presenter).getItem(position - getHeaderCount());
        LinkRouter.open(subject, getActivity());
    }

    public CourseSubjectPresenter3 createCourseSubjectPresenter() {
        return new CourseSubjectPresenter3(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return createCourseSubjectPresenter();
    }
}
