/*
 * Narrows the refresh presenter to views that show ActivitiesJson, and makes each subclass answer
 * which activity sits at a given list position.
 */
package com.evretro.presenter;

import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.view.ModelRefreshView;

/**
 * Presenter of a refreshable activities list; the list reads the activity at a row from it.
 */
public abstract class BaseActivitiesPresenter<V extends ModelRefreshView<ActivitiesJson>> extends BaseRVModelRefreshPresenter<V> {

    public BaseActivitiesPresenter(V view) {
        super(view);
    }

    public abstract ActivitiesJson getItem(int position);
}
