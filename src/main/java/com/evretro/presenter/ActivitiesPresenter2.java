/*
 * Supplies a searchable list of activities. onInit takes the activities manager from the shared
 * data manager. Each page fetch then forwards the current account, the paging counters, the query
 * and the filter values read from the search arguments bundle to that manager, which answers
 * through the page callback. Items are shown with ActivitiesAdapter.
 */
package com.evretro.presenter;

import com.evretro.adapter.ActivitiesAdapter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.util.BundleUtils;
import com.evretro.view.SearchResultView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class ActivitiesPresenter2 extends SearchListPresenter<ActivitiesJson, SearchResultView> {

    ActivitiesManager activitiesManager;

    public ActivitiesPresenter2(SearchResultView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<ActivitiesJson> createDataAdapter(ArrayList<ActivitiesJson> dataList) {
        return new ActivitiesAdapter(dataList, getRequestManager(), null);
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager = dataManager.getActivitiesManager();

    }

    @Override
    protected boolean isLocal() {
        // True only when the bundle holds a positive "typeId". A missing key gives null, and zero
        // or a negative id gives false; for example typeId 5 gives true and typeId 0 gives false.
        Long id = BundleUtils.getLongOrDefault(searchArgs, "typeId", (Long) null);
        return id!=null && id >0;
    }

    @Override
    protected boolean fetchData(PageCallback<ActivitiesJson> callback, boolean refresh) {
        activitiesManager.searchActivities(
                userManager.getCurrentAccount(),
                pageNo,
                pageSize,
                query,
                BundleUtils.getBooleanOrNull(searchArgs, "recommend"),
                BundleUtils.getBooleanOrNull(searchArgs, "points"),
                BundleUtils.getBooleanOrNull(searchArgs, "official"),
                BundleUtils.getLongOrDefault(searchArgs, "typeId", (Long) null),
                BundleUtils.getIntegerOrNull(searchArgs, "minAge"),
                BundleUtils.getIntegerOrNull(searchArgs, "maxAge"),
                BundleUtils.getLong(searchArgs, "filterId"),
                BundleUtils.getString(searchArgs, "startDate"),
                callback
        );
        // Always returns true once the search is issued; the page results come back only through
        // callback.
        return true;
    }

}
