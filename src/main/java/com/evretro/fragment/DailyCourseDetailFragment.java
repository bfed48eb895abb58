/*
 * Shows one daily course. A header with its publish month, day and keyword is added above the
 * list, and tapping an item opens the detail screen that matches the item's entity type. The
 * course comes from the dailyCourse argument, which getDailyCourse also exposes to the presenter.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.course.DailyCourseItemJson;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.presenter.DailyCourseItemListPresenter;
import com.evretro.util.BundleUtils;
import com.evretro.util.LinkRouter;
import com.evretro.view.DailyCoursePresenterView;

import java.util.Calendar;
import java.util.Locale;

public class DailyCourseDetailFragment extends BaseLoadingRecyclerFragment implements DailyCoursePresenterView {

    TextView monthText;
    TextView dayText;
    TextView keywordText;

    View headerView;

    @Override
    protected boolean isItemDecorationEnabled() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflated against the recycler view to get its layout parameters but not attached,
        // because addHeaderView adds it afterwards.
        headerView=LayoutInflater.from(getActivity()).inflate(R.layout.view_daily_course_detail_header,getRecyclerView(),false);
        DailyCourseJson dailyCourse=getDailyCourse();
        monthText= (TextView) ButterKnife.findById(headerView,R.id.daily_course_detail_time_month);
        dayText= (TextView) ButterKnife.findById(headerView,R.id.daily_course_detail_time_day);
        keywordText= (TextView) ButterKnife.findById(headerView,R.id.daily_course_detail_keyword);
        Calendar publishTime=Calendar.getInstance();
        // Requires the argument and its publishTime to be present; both the month and the day
        // below are read from it.
        publishTime.setTime(dailyCourse.publishTime);
        // Uses short English month names regardless of the device locale; for example, a publish
        // date of 5 March shows "Mar" and "5".
        monthText.setText(publishTime.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US));
        dayText.setText(String.valueOf(publishTime.get(Calendar.DAY_OF_MONTH)));
        keywordText.setText(getString(R.string.daily_course_keyword_format,dailyCourse.keyword));
        addHeaderView(headerView);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        getPresenterHelper().refreshPage();
        // With only this header added, adapter position 1 maps to item 0.
        DailyCourseItemJson courseItem = ((DailyCourseItemListPresenter) presenter).getItem(position - getHeaderCount());
        if (courseItem != null) {
            // An entity type not listed here opens nothing; each detail screen receives the entity
            // id and null as its last argument.
            switch (courseItem.entityType){
                case ARTICLE:
                    LinkRouter.openArticleDetail(getActivity(),courseItem.entityId,null);
                    break;
                case ACTIVITIES:
                    LinkRouter.openActivitiesDetail(getActivity(),courseItem.entityId,null);
                    break;
                case MEDIA:
                    LinkRouter.openMediaCourseDetail(getActivity(),courseItem.entityId,null);
                    break;
                case GUIDE:
                    LinkRouter.openStudyGuideDetail(getActivity(),courseItem.entityId,null);
                    break;
            }
        }
    }

    @Override
    public DailyCourseItemListPresenter createPresenter() {
        return new DailyCourseItemListPresenter(this);
    }

    @Override
    public DailyCourseJson getDailyCourse() {
        return BundleUtils.getParcelable(getArguments(),"dailyCourse", DailyCourseJson.class);
    }
}
