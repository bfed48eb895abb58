/*
 * Shows a recommendation list, through CourseListPresenter2, tied to the currently selected media
 * course. setCourseId reloads the list and reports the page visit only when the id actually
 * changes. The id is also added to the page parameters. Tapping a row refreshes the page record
 * and opens the tapped item through LinkRouter.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.helper.BasePageHelper;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.CourseListPresenter2;
import com.evretro.util.DisplayHelper;
import com.evretro.util.LinkRouter;
import com.evretro.util.SystemUtils;
import com.evretro.view.IdentifiedView;
import com.almenix.recycleviewsupport.click.OnItemClickListener;

import java.util.Map;

public class RecommendFragment extends BaseLoadingRecyclerFragment implements IdentifiedView {

    Long selectedCourseId;

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Header rows come first in the adapter, so the position is shifted to an item index: with
        // one header, position 3 opens presenter item 2.
        getPresenterHelper().refreshPage();
        LinkRouter.open(((CourseListPresenter2) presenter).getItem(position - getHeaderCount()), getActivity());

    }

    @Override
    protected void bindRecyclerList(RecyclerView recyclerList, OnItemClickListener onItemClickListener) {
        super.bindRecyclerList(recyclerList, onItemClickListener);
        // 150dp of bottom padding, with clipToPadding off, lets the last rows scroll up past the
        // bottom edge while the list still draws under the padding.
        recyclerList.setPadding(0, 0, 0, SystemUtils.dpToPx(getActivity(), 150.0F));
        recyclerList.setClipToPadding(false);
    }


    public void setCourseId(Long courseId) {
        // Setting the same id again changes nothing; a different id, null included, refreshes the
        // list and reports the page.
        boolean needRefresh = DisplayHelper.notEqual(selectedCourseId, courseId);
        this.selectedCourseId = courseId;
        if (needRefresh) {
            refresh();
            getPresenterHelper().refreshPage();
            presenterHelper.reportPageRefer();
        }
    }

    @Override
    public void addParams(Map pageParams) {
        // The id is put even when no course is selected yet, so the parameter may be null.
        BasePageHelper.putParam(pageParams, "param_mediaCourseId", selectedCourseId);
    }

    public CourseListPresenter2 newPresenter() {
        return new CourseListPresenter2(this);
    }

    @Override
    public Long getMediaCourseId() {
        return selectedCourseId;
    }

    @Override
    public String getPageName() {
        return "page_media_course_detail_recommend";
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
}
