/*
 * Lists course subjects through a CourseSubjectListPresenter. The presenter reads the person from
 * the "user" argument and whether to show subscribed subjects from "subCourseSubjects". A tap
 * flags the list for refresh and opens the item with LinkRouter.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.R;
import com.evretro.db.entity.ImageRecord;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.CourseSubjectListPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.util.LinkRouter;
import com.evretro.util.SystemUtils;
import com.evretro.view.SelectableItemView;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class UserCourseSubjectsFragment extends BaseLoadingRecyclerFragment implements SelectableItemView {
    @Override
    protected void bindRecyclerList(RecyclerView recyclerView, OnItemClickListener itemClickListener) {
        // Padding and clipping are set before the base binding. The 48dp bottom padding with
        // clipping off lets the last row scroll clear of that band.
        recyclerView.setPadding(0, 0, 0, SystemUtils.dpToPx(getActivity(), 48.0F));
        recyclerView.setClipToPadding(false);
        super.bindRecyclerList(recyclerView, itemClickListener);
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        markNeedRefresh();
        // Header rows are subtracted so the position indexes the presenter's items.
        LinkRouter.open(((CourseSubjectListPresenter) presenter).getItem(position - getHeaderCount()), getActivity());
    }

    public CourseSubjectListPresenter createSubjectAdapter() {
        return new CourseSubjectListPresenter(this);
    }

    @Override
    public ImageRecord getPerson() {
        return BundleUtils.getParcelable(getArguments(), "user", ImageRecord.class);
    }

    @Override
    public boolean isSubscribedList() {
        // A missing or null flag counts as false.
        return Boolean.TRUE.equals(BundleUtils.getBooleanOrNull(getArguments(), "subCourseSubjects"));
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        return DividerDecoration.Builder.ofResource(getActivity(), R.drawable.common_list_divider)
                .size(1)
                .showLastDivider(true)
                .margin(getResources().getDimensionPixelSize(R.dimen.content_padding_lr), 0)
                .build();
    }

    @Override
    public BasePresenter createPresenter() {
        return createSubjectAdapter();
    }
}
