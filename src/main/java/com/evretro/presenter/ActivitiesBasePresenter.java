/*
 * Base presenter that, once initialised, takes the activities manager from the data manager, so
 * subclasses can call activity services through it.
 */
package com.evretro.presenter;

import com.evretro.model.ActivitiesManager;
import com.evretro.view.BaseView;

public class ActivitiesBasePresenter<V extends BaseView> extends BasePresenter<V> {
    ActivitiesManager activitiesManager;

    public ActivitiesBasePresenter(V v) {
        super(v);
    }


    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager = dataManager.getActivitiesManager();
    }
}
