/*
 * Shows activity search results in a refreshable list backed by SearchActivitiesPresenter, and
 * opens ActivitiesDetailActivity for a tapped result. Content is marked shown and pull-to-refresh
 * is enabled as soon as the view exists, so the list area is visible before any search has run.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.ActivitiesDetailActivity;
import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.presenter.SearchActivitiesPresenter;
import com.evretro.view.SearchActivitiesResultView;

import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class SearchActivitiesResultFragment extends SearchResultFragment implements SearchActivitiesResultView {

    @Override
    protected SearchActivitiesPresenter createListPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Done at view creation rather than after the first load finishes.
        setContentShown(true);
        setRefreshEnabled(true);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The divider is inset on both sides by the item padding and skips header rows.
        int padding=getResources().getDimensionPixelSize(R.dimen.item_activities_padding);
        return DividerDecoration.Builder.create(getActivity(), R.color.common_list_divider)
                .size(1)
                .skipHeaders(true)
                .margin(padding, padding)
                .build();
    }

    @Override
    public void onItemClick(RecyclerView l, View v, int position, long id) {
        // Removes the header offset; with one header, position 1 maps to result 0.
        int realPosition=position-getHeaderViewsCount();
        ActivitiesJson data=((SearchActivitiesPresenter) listPresenter).getItem(realPosition);
        if(data!=null) {
            Intent detail=new Intent(getActivity(), ActivitiesDetailActivity.class);
            // The activities JSON object itself goes into the "activities" extra, with no
            // conversion.
            detail.putExtra("activities", data);
            startActivity(detail);
        }
    }

    protected SearchActivitiesPresenter newPresenter() {
        return new SearchActivitiesPresenter(this);
    }
}
