/*
 * A list of activities driven by an ActivitiesPresenter3 and configured through fragment
 * arguments. "dataType" gives the filter type, and that type decides whether dividers are drawn.
 * "filter" carries an optional search filter, and its name is logged at lifecycle points and on
 * adapter changes. setDate hands a date filter to the presenter. The list gets a small bottom
 * padding with clipToPadding off, so rows can scroll into that padding.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.evretro.R;
import com.evretro.presenter.ActivitiesPresenter3;
import com.evretro.presenter.BasePresenter;
import com.evretro.entity.json.SearchFilterJson;
import com.evretro.view.SearchFilterListView;
import com.evretro.util.BundleUtils;
import com.evretro.util.SystemUtils;
import com.logging.core.Logger;

import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

import java.util.Calendar;

public class ActivitiesFragment extends BaseActivitiesFragment implements SearchFilterListView {

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SearchFilterJson filter = getFilter();
        if (filter != null) {
            Logger.debug("onCreate,filter title:" + filter.name);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Read before super.setAdapter replaces the adapter, so the log tells whether this call
        // replaces an earlier adapter or sets the first one.
        boolean haveAdapter = getAdapter() != null;
        super.setAdapter(adapter);
        SearchFilterJson filter = getFilter();
        if (filter != null) {
            // A null adapter is logged with an item count of 0 instead of being dereferenced.
            Logger.debug("setListAdapter,filter title:" + filter.name + ",haveAdapter:" + haveAdapter+",item count:"+(adapter==null?0:adapter.getItemCount()));
        } else {
            Logger.debug("setListAdapter");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SearchFilterJson filter = getFilter();
        if (filter != null) {
            Logger.debug("onDestroyView,filter title:" + filter.name);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchFilterJson filter = getFilter();
        if (filter != null) {
            Logger.debug("onDestroy,filter title:" + filter.name);
        }
    }

    /**
     * Subclasses can override this to supply a different presenter while keeping createPresenter
     * unchanged.
     */
    protected ActivitiesPresenter3 newPresenter() {
        return new ActivitiesPresenter3(this);
    }

    @Override
    protected boolean useDivider() {
        // Every type except 0 gets dividers, including the fallback -1 used when dataType is
        // missing.
        return getFilterType() != 0;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // The same item padding dimension is used for both divider offsets, and the divider is one
        // unit thick with the last-item flag set.
        int sideSpacing = getResources().getDimensionPixelSize(R.dimen.item_activities_padding);
        return DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider)
                .setLastFlag(true)
                .setDividerSize(1)
                .setOffsets(sideSpacing,sideSpacing)
                .build();
    }

    /**
     * The cast assumes the presenter is the ActivitiesPresenter3 that newPresenter builds, and the
     * true flag is passed to filterByDate as given.
     */
    public void setDate(Calendar targetData) {
        getPresenter();
        ((ActivitiesPresenter3) presenter).filterByDate(targetData, true);
    }

    @Override
    protected void attachItemClickListener(RecyclerView recyclerView, OnItemClickListener itemClickListener) {
        super.attachItemClickListener(recyclerView, itemClickListener);
        // Lets rows draw into the bottom padding instead of being cut off at the padding edge.
        recyclerView.setClipToPadding(false);
        // 3 dp is converted to pixels for the screen density, so at density 2.0 the padding is 6
        // px.
        int bottomPadding = SystemUtils.dpToPx(getActivity(), 3.0F);
        recyclerView.setPadding(0, 0, 0, bottomPadding);
    }

    @Override
    public int getFilterType() {
        // -1 is the fallback passed for a missing "dataType" value.
        return BundleUtils.getInt(getArguments(), "dataType", -1);
    }

    @Override
    public SearchFilterJson getFilter() {
        // Typed read of the optional "filter" argument, used both for logging and by the view
        // interface.
        return BundleUtils.getParcelable(getArguments(), "filter", SearchFilterJson.class);
    }
}
