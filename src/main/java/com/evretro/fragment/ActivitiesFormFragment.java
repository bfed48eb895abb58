/*
 * Base for forms that either create or update an activity. In onCreate, an ActivitiesJson under
 * the "activities" argument puts the form in update mode, and its absence puts it in create mode.
 * That mode also picks the page name. Only on a fresh start is the passed activity pushed into the
 * form through showActivity.
 */
package com.evretro.fragment;

import android.os.Bundle;

import com.evretro.presenter.ActivitiesBasePresenter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.view.ActivityItemView;

public abstract class ActivitiesFormFragment<P extends ActivitiesBasePresenter> extends BaseFragment<P> implements ActivityItemView {

    boolean isCreate;
    ActivitiesJson activities;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("activities")) {
            activities = bundle.getParcelable("activities");
        }
        // The mode is fixed here from the arguments, and getPageName reads it later.
        isCreate = activities == null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When state is being restored, the original data is not shown again over the restored
        // views.
        if(activities!=null && savedInstanceState == null) {
            showActivity(activities);
        }
    }

    @Override
    public String getPageName() {
        return isCreate?"ActivitiesCreate":"ActivitiesUpdate";
    }
}
