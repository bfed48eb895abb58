/*
 * Loads and shows the detail of one activity. The view supplies either a full activity object,
 * which is shown at once while the detail loads, or only an id. onStart decides between these, and
 * the loaded detail is kept so a later onStart can show it again without a request. A detail that
 * arrives while the view is not alive is held and shown in onResume. EventBus events reload the
 * detail when their activity id matches the shown activity, and family events always reload it.
 */
package com.evretro.presenter;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.event.activity.ActivityIdEvent;
import com.evretro.event.activity.GroupIdEvent;
import com.evretro.event.activity.ItemIdEvent;
import com.evretro.event.activity.UserIdEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.NotificationHelper;
import com.evretro.view.ActivityInfoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//this class can get activity by id or activity json
public class ActivityDetailPresenter2 extends BasePresenter<ActivityInfoView> {

    ActivitiesManager activitiesManager;

    /**
     * detail is the last server result, and activity is its first list entry. pendingShow marks a
     * detail that arrived while the view was not alive. loading blocks a second request while one
     * is in flight.
     */
    ActivitiesDetailJson detail;
    ActivitiesJson activity;
    boolean pendingShow;
    boolean loading;

    public ActivityDetailPresenter2(ActivityInfoView view) {
        super(view);
    }


    /**
     * Drops the call when a load is already running. The progress shown by callers stays until the
     * running request's callback hides it.
     */
    private void loadActivity(long id) {
        if (loading) {
            return;
        }
        prepare();
        loading = true;
        activitiesManager.getActivityDetail(userManager.getCurrentAccount(), id, new ResultCallback<ActivitiesDetailJson>() {

            @Override
            public void onSuccess(ActivitiesDetailJson json) {
                loading = false;
                if (view == null) {
                    return;
                }
                view.hideProgress();
                detail = json;
                // A missing or empty activity list means there is nothing to show. The server
                // message is shown if there is one, and the screen closes.
                if (detail == null || detail.activitiesList == null || detail.activitiesList.isEmpty()) {
                    if (json != null) {
                        view.showMessage(json.msg);
                    }
                    view.close();
                } else {
                    activity = detail.activitiesList.get(0);
                    if (view.isAlive()) {
                        view.showDetail(detail);
                    } else {
                        pendingShow = true;
                    }

                }
            }

            @Override
            public void onFailure(String err, Throwable exception) {
                loading = false;
                if (view == null) {
                    return;
                }
                view.hideProgress();
                view.showMessage(getErrorMessage(err, exception));
                // If the screen was opened by id only, a failure leaves nothing to show, so the
                // screen closes. If it was opened with an activity object, that content stays
                // visible.
                if (view.getActivity() == null) {
                    view.close();
                }
            }
        });
    }


    /**
     * Reloads only for events about the shown activity. Long.equals means a null or different id
     * does nothing, and so does an event that arrives before any activity is known.
     */
    private void reloadIfCurrent(Long id) {
        if (activity != null && activity.id.equals(id)) {
            view.showProgress(context.getString(R.string.progress_msg_refresh));
            loadActivity(id);
        }
    }

    /**
     * Before the first load succeeds, activity is null, so the id passed to the view is used
     * instead.
     */
    private void refresh() {
        view.showProgress(context.getString(R.string.progress_msg_refresh));
        Long toLoad = activity == null ? view.getActivityId() : activity.id;
        loadActivity(toLoad);
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager = dataManager.getActivitiesManager();
    }

    /**
     * Uses the cached detail first. Otherwise a view with neither an object nor a positive id
     * closes. An object is shown at once while its detail loads, and an id alone loads with a
     * progress message only. Both paths clear that activity's notifications.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (detail != null) {
            view.showDetail(detail);
        } else {
            ActivitiesJson json = view.getActivity();
            long id = view.getActivityId();
            if (json == null && id <= 0) {
                view.close();
            } else if (json != null) {
                NotificationHelper.cancelActivitiesNotifications(context, json.id);
                view.showActivity(json);
                view.showProgress(context.getString(R.string.progress_msg_loading));
                loadActivity(json.id);
            } else {
                NotificationHelper.cancelActivitiesNotifications(context, id);
                view.showProgress(context.getString(R.string.progress_msg_loading));
                loadActivity(id);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the detail held back while the view was not alive, then clears the flag so it is
        // shown once.
        if (pendingShow) {
            view.showDetail(detail);
            pendingShow = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityIdEvent event) {
        reloadIfCurrent(event.activityId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemIdEvent event) {
        reloadIfCurrent(event.activityId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserIdEvent event) {
        reloadIfCurrent(event.activityId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupIdEvent event) {
        reloadIfCurrent(event.activityId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyResetEvent event) {
        refresh();
    }
}
