/*
 * Drives the cancel screen of one activity. onCreate takes the activity from the view and closes
 * the host if there is none. onStart closes it again if the activity is already cancelled, and
 * otherwise shows the audit option and whether the activity has started. cancelActivity then
 * deletes the activity on the server, keeping the controls disabled while the request runs.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.event.activity.CommentIdEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ActivityStatusView;
import com.almenix.lib.util.TimeUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityCancelPresenter extends BasePresenter<ActivityStatusView> {

    ActivitiesJson activity;
    ActivitiesManager activitiesManager;

    public ActivityCancelPresenter(ActivityStatusView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager = dataManager.getActivitiesManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // canceled is a Boolean, so null counts as not cancelled. The same null handling applies
        // to attendAudited below.
        if (activity.canceled != null && activity.canceled) {//活动是否已经被取消了
            finishHost();
            return;
        }
        boolean needAudit = activity.attendAudited != null && activity.attendAudited;
        view.setAuditVisible(needAudit);
        //once started
        Calendar calendar = TimeUtils.formatCalendar(activity.serverTime);
        // Compares the server's time, not the device clock, with the start time. A server time
        // equal to startTime already counts as started.
        boolean started = calendar.getTimeInMillis() >= activity.startTime.getTime();
        view.showStarted(started, activity.id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = view.getActivity();
        if (activity == null) {
            finishHost();
        }
    }

    public void cancelActivity() {
        prepare();
        // The controls stay disabled until a failure or a non-zero code re-enables them. On
        // success the host closes.
        view.setEnabled(false);
        view.showCancelProgress();
        activitiesManager.deleteActivity(userManager.getCurrentAccount(), activity.id, new ResultCallback<BaseJson>() {

            @Override
            public void onSuccess(BaseJson json) {
                // Posted on every success callback, before the view check, so listeners are
                // notified even when the server code is not 0 or the screen is gone.
                EventBus.getDefault().post(new CommentIdEvent(activity.id));
                if (view == null) {
                    return;
                }
                view.hideCancelProgress();
                if (json.code == 0) {
                    view.showCancelled();
                    finishHost();
                } else {
                    view.setEnabled(true);
                    view.showText(getErrorMessage(json.msg, null));
                }
            }

            @Override
            public void onFailure(String err, Throwable exception) {
                if (view == null) {
                    return;
                }
                view.hideCancelProgress();
                view.setEnabled(true);
                view.showText(getErrorMessage(err, exception));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }

}
