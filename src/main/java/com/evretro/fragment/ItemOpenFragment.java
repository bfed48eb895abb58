/*
 * Lists courses from a CoursePresenter. A tap reports the result click, then opens the tapped
 * course through LinkRouter, with header rows subtracted from the position to get the item index.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.CoursePresenter;
import com.evretro.util.LinkRouter;
import com.evretro.view.SearchSortView;

public class ItemOpenFragment extends SearchFragment implements SearchSortView {

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        onResultClicked();
        LinkRouter.open(((CoursePresenter) presenter).getItem(position - getHeaderCount()), getActivity());
    }

    public CoursePresenter createCoursePresenter() {
        return new CoursePresenter(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return createCoursePresenter();
    }
}
