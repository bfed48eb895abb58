/*
 * Abstract list presenter for activity items that are kept as parcelable list data. It looks up
 * the activities manager on init and lets callers read adapter rows by position.
 */
package com.evretro.presenter;

import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.view.RecyclerListView;

public abstract class ActivitiesListBasePresenter<V extends RecyclerListView> extends ParcelableListPresenter<ActivitiesJson,V> {

    ActivitiesManager activitiesManager;

    public ActivitiesListBasePresenter(V view) {
        super(view);
    }

    public ActivitiesJson getActivity(int position) {
        // Returns null while no adapter has been created yet.
        return dataAdapter == null ? null : dataAdapter.getItem(position);
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager = dataManager.getActivitiesManager();
    }
}
