/*
 * Shows activity search results in a list. An ActivitiesPresenter2 built by createPresenter
 * supplies the items. A tap opens ActivitiesDetailActivity with the tapped item as the
 * "activities" extra. Refresh results switch an empty view on or off. Rows are separated by a
 * one-pixel divider that uses the activity item padding for both offsets.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.evretro.ActivitiesDetailActivity;
import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.presenter.ActivitiesPresenter2;
import com.evretro.presenter.BasePresenter;
import com.evretro.view.SearchResultView;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class ActivitiesSearchResultFragment extends SearchFragment implements SearchResultView {
    public ActivitiesPresenter2 createActivitiesPresenter() {
        return new ActivitiesPresenter2(this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Adapter positions count header rows, so the header count is subtracted to index the
        // presenter's data; with 1 header, position 3 maps to item 2.
        int p = position - getHeaderCount();
        ActivitiesJson activities = ((ActivitiesPresenter2) presenter).getItem(p);
        // A null item starts no detail screen.
        if (activities != null) {
            Intent intent = new Intent(getActivity(), ActivitiesDetailActivity.class);
            intent.putExtra("activities", activities);
            startActivity(intent);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        Resources res = getResources();
        int padding = res.getDimensionPixelSize(R.dimen.item_activities_padding);
        int color = R.color.common_list_divider;
        int size = 1;
        boolean hasFirstDivider = true;
        // Both offsets use the same item padding, unlike the article result list, which sets the
        // second offset to 0.
        return DividerDecoration.Builder.ofResource(getActivity(), color)
                .setDividerSize(size)
                .setFirstFlag(hasFirstDivider)
                .setOffsets(padding, padding)
                .build();
    }

    @Override
    public String getPageName() {
        return "page_search_activities_result";
    }

    @Override
    protected void updateLoadState(boolean refresh, int size, CharSequence message) {
        // On a refresh the empty view replaces the base handling. A size of zero or less shows the
        // search-empty message and icon, aligned to the top. Any result clears the empty view by
        // passing nulls. Load-more results go to the superclass with refresh passed as false.
        if (refresh) {
            if (size <= 0) {
                showEmptyView(getString(R.string.empty_msg_search), ContextCompat.getDrawable(getActivity(), R.drawable.ic_empty_activities), Gravity.TOP);
            } else {
                showEmptyView((CharSequence) null, (Drawable) null);
            }
        } else {
            super.updateLoadState(false, size, message);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return createActivitiesPresenter();
    }
}
