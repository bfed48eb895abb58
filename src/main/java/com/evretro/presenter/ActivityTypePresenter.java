/*
 * Loads the activity types once each time the screen starts and shows them in the view. A loading
 * flag drops new requests while one is running, and the shared callback clears the flag on both
 * success and failure.
 */
package com.evretro.presenter;

import com.evretro.R;
import com.evretro.db.activities.entity.ActivitiesType;
import com.evretro.model.callback.ListCallback;
import com.evretro.view.ActivityTypeView;

import java.util.List;

public class ActivityTypePresenter extends ActivitiesBasePresenter<ActivityTypeView> {

    boolean loading;

    public ActivityTypePresenter(ActivityTypeView view) {
        super(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadTypes();
    }

    public void loadTypes() {
        if (loading) {
            return;
        }
        prepare();
        loading = true;
        view.showProgress(context.getString(R.string.progress_msg_type_load));
        activitiesManager.loadActivityTypes(false, typesCallback);
    }

    /**
     * One callback instance is reused for every load. It resets loading before the view check, so
     * a later loadTypes works even if the view was gone when this one finished.
     */
    final ListCallback<ActivitiesType> typesCallback = new ListCallback<ActivitiesType>() {

        @Override
        public void onFailure(String err, Throwable exp) {
            loading = false;
            if (view == null) {
                return;
            }
            view.hideProgress();
            view.showMessage(getErrorMessage(err, exp));
        }

        @Override
        public void onListSuccess(List<ActivitiesType> list) {
            loading = false;
            if (view == null) {
                return;
            }
            view.hideProgress();
            view.showTypes(list);
        }
    };
}
