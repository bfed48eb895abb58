/*
 * Shows course subjects in a three-column grid, filtered by category, sort type and an age range.
 * CourseListPresenter reads these values through the getters, and each setter refreshes the list
 * only when its value actually changes. A tap opens the subject's detail screen with the subject
 * as an extra. When loading finishes, an optional header text view shows the total count.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evretro.CourseSubjectDetailActivity;
import com.evretro.R;
import com.evretro.entity.IntegerPair;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.presenter.CourseListPresenter;
import com.evretro.util.DisplayHelper;
import com.evretro.view.CalendarView;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.decoration.GridSpacingDecoration;

public class CourseSubjectListFragment extends BaseLoadingRecyclerFragment implements CalendarView {

    /**
     * Optional; it is set from outside and updated only when non-null.
     */
    TextView headerTitleView;

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Adapter positions include headers, so the header count is subtracted before asking the
        // presenter, and a null result opens nothing.
        CourseSubjectJson courseSubjectJson=((CourseListPresenter) presenter).getItem(position-getHeaderCount());
        if(courseSubjectJson!=null) {
            Intent intent = new Intent(getActivity(), CourseSubjectDetailActivity.class);
            intent.putExtra("courseSubject",courseSubjectJson);
            startActivity(intent);
        }
    }

    @Override
    protected void bindRecyclerList(RecyclerView recyclerList, OnItemClickListener clickListener) {
        RecyclerItemClicks.attachTo(recyclerList).setOnItemClickListener(clickListener);
        recyclerList.addItemDecoration(
                DividerDecoration.Builder.ofResource(getActivity(),R.color.white)
                .setDividerSize(getResources().getDimensionPixelSize(R.dimen.course_subjects_ver_spacing))
                .setFirstFlag(false)
                .setLastFlag(true)
                .build()
        );
        // The 3 matches the span count of the grid built in createLayoutManager.
        recyclerList.addItemDecoration(
                new GridSpacingDecoration(3,getResources().getDimensionPixelSize(R.dimen.course_subjects_hor_spacing),false, true)
        );
        // Side padding with clipping turned off lets items scroll under the padding instead of
        // being cut at its edge.
        int padding=getResources().getDimensionPixelSize(R.dimen.content_padding_lr_20);
        recyclerList.setPadding(padding,0,padding,0);
        recyclerList.setClipToPadding(false);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    public void setHeaderTitleView(TextView headerTitleView) {
        this.headerTitleView = headerTitleView;
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        if(headerTitleView!=null){
            // For example, a total of 12 shows the header title followed by "(12)".
            headerTitleView.setText(getString(R.string.course_subjects_header_title) + "(" + ((CourseListPresenter) presenter).getTotalCount() + ")");
        }
    }

    @Override
    public CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    /**
     * Query values read by the presenter through the getters; they stay null until a setter runs.
     */
    Integer categoryId;
    Integer sortType;
    IntegerPair filter;

    /**
     * The argument is named day, but it sets the value returned by getAgeRange.
     */
    public void setFilter(IntegerPair day) {
        boolean needRefresh = DisplayHelper.notEqual(this.filter, day);
        this.filter = day;
        if (needRefresh) {
            refresh();
        }
    }

    public void setCategoryId(Integer categoryId) {
        boolean needRefresh = DisplayHelper.notEqual(this.categoryId, categoryId);
        this.categoryId = categoryId;
        if (needRefresh) {
            refresh();
        }
    }

    @Override
    public Integer getCategoryId() {
        return categoryId;
    }

    @Override
    public Integer getSortType() {
        return sortType;
    }

    @Override
    public IntegerPair getAgeRange() {
        return filter;
    }

    public void setFilters(Integer categoryId, Integer sortType, IntegerPair calendar) {
        // All three values are compared before any field changes, so changing several at once
        // triggers a single refresh. For example, a new category with the same sort and range
        // refreshes once.
        boolean needRefresh = DisplayHelper.notEqual(this.categoryId, categoryId) || DisplayHelper.notEqual(this.sortType, sortType) || DisplayHelper.notEqual(this.filter, calendar);
        this.categoryId = categoryId;
        this.sortType = sortType;
        this.filter = calendar;
        if (needRefresh) {
            refresh();
        }
    }

    public void setSortType(Integer sortType) {
        boolean needRefresh = DisplayHelper.notEqual(this.sortType, sortType);
        this.sortType = sortType;
        if (needRefresh) {
            refresh();
        }
    }
}
