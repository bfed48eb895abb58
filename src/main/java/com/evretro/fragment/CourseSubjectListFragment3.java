/*
 * Opens a detail screen for the tapped course subject, after asking the page helper to refresh the
 * page.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.CourseSubjectDetailActivity;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.presenter.CourseSubjectPresenter;
import com.evretro.view.EmptyPresenterView;

public abstract class CourseSubjectListFragment3<P extends CourseSubjectPresenter> extends BaseLoadingRecyclerFragment<P>
        implements EmptyPresenterView {


    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        getPresenterHelper().refreshPage();
        // The tapped row is offset by the header count. The item at the resulting index must be a
        // CourseSubjectJson, or the cast throws.
        position = position - getHeaderCount();
        CourseSubjectJson json = (CourseSubjectJson) presenter.getItem(position);
        Intent intent = new Intent(getActivity(), CourseSubjectDetailActivity.class);
        intent.putExtra("courseSubject", json);
        startActivity(intent);
    }

}
