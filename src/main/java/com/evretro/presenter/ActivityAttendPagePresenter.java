/*
 * Drives the attend page for one activity. It requests the attend sync, shows it, sets whether
 * attendance can be cancelled and cancels on request. loadAttendSync stores the sync and updates
 * the view, waiting for onResume when the view is not alive. Bus events tie the page to other
 * screens: a cancel or user event for the same activity reloads the sync, a group event closes the
 * host, and an order selection opens payment and marks a reload for onResume.
 */
package com.evretro.presenter;

import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesAttendSyncJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.event.activity.ActivityIdEvent;
import com.evretro.event.activity.GroupIdEvent;
import com.evretro.event.activity.OrderSelectEvent;
import com.evretro.event.activity.UserIdEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ActivityAttendPageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAttendPagePresenter
        extends ActivitiesAttendPresenter<ActivityAttendPageView> {
    /**
     * Set when payment is opened, so that the sync is requested again when this screen resumes.
     */
    boolean pendingReload = false;

    public ActivityAttendPagePresenter(ActivityAttendPageView view) {
        super(view);
    }

    /**
     * -1 gives equals a non-null receiver, and the first call always proceeds because loadingSync
     * starts false.
     */
    Long currentActivityId = (long)-1;
    boolean loadingSync = false;//同一个activityId不重复发出请求
    boolean pendingViewUpdate;

    public void loadAttendSync(Long activityId) {
        if(view == null) return;
        // A different id is requested even while another request is running, and it replaces
        // currentActivityId.
        if(currentActivityId.equals(activityId) && loadingSync) return;
        prepare();
        loadingSync = true;
        currentActivityId = activityId;
        view.setLoading(true);
        activitiesManager.syncAttend(userManager.getCurrentAccount(), activityId, new ResultCallback<ActivitiesAttendSyncJson>() {
            @Override
            public void onSuccess(ActivitiesAttendSyncJson result) {
                loadingSync = false;
                if(result.code==0) {
                    // The sync is replaced only when the code is 0, so a failed response leaves
                    // the previous sync in place.
                    attendSync = result;
                    if(view!=null) {
                        // When the view is not alive, the button update waits for onResume.
                        if (view.isAlive())
                            updateAttendButton();
                        else
                            pendingViewUpdate = true;
                    }
                } else
                    onFailure(result.msg, null);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                loadingSync = false;
                if (view == null)
                    return;
                view.showMessage(getErrorMessage(msg, e));
                view.setLoading(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(pendingViewUpdate) updateAttendButton();
        // The reload takes its activity id from attendSync, so it needs a held sync.
        if(pendingReload && attendSync != null){
            loadAttendSync(attendSync.activities.id);
            pendingReload = false;
        }
    }

    @Override
    protected void updateAttendButton() {
        super.updateAttendButton();
        view.setLoading(false);
        // Cancelable only when there are orders or an attention record and canCancelAttend is TRUE;
        // a null canCancelAttend counts as false.
        view.setCancelable(attendSync.orders!=null&&!attendSync.orders.isEmpty()||
                attendSync.attention!=null
                ?Boolean.TRUE.equals(attendSync.canCancelAttend):false);
        view.showSync(attendSync);
    }

    public ActivitiesJson getActivity(){
        return attendSync==null?null:attendSync.activities;
    }

    public void updateEnabledState(){
        if(attendSync==null) return;
        // Tells the view whether the activity charges a fee so that it can ask for confirmation
        // before cancelling. A null or zero chargeFee counts as free.
        view.confirmCancel(attendSync.activities.chargeFee!=null&&attendSync.activities.chargeFee>0);

    }

    public void cancelAttend() {
        if (attendSync == null) return;
        prepare();
        // Cancel stays disabled while the delete runs. A failure enables it again, and a success
        // turns cancelling off.
        view.setCancelEnabled(false);
        view.setVisible(true);
        activitiesManager.deleteAttend(userManager.getCurrentAccount(), attendSync.activities.id, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson json) {
                // Posted before the view check, so the cancel is announced on the bus even when
                // this view is already gone.
                if (json.code == 0)
                    EventBus.getDefault().post(new ActivityIdEvent(attendSync.activities.id));
                if(view==null)
                    return;
                view.setVisible(false);
                if (json.code == 0)
                    view.setCancelable(false);
                else
                    onFailure(json.msg, null);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (view == null) return;
                view.setVisible(false);
                view.setCancelEnabled(true);
                view.showMessage(getErrorMessage(msg, e));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityIdEvent activitiesIdEvent){
        // An event for another activity, or one that arrives before any sync is held, is ignored.
        if(attendSync == null || !activitiesIdEvent.activityId.equals(attendSync.activities.id)) return;
        view.setVisible(false);
        loadAttendSync(attendSync.activities.id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserIdEvent userIdEvent){
        // A matching activity id reloads the sync for that id.
        if(attendSync == null || !userIdEvent.activityId.equals(attendSync.activities.id)) return;
        loadAttendSync(userIdEvent.activityId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupIdEvent groupIdEvent){
        // Closes the host when a group event names the activity shown here.
        if(attendSync == null || !groupIdEvent.activityId.equals(attendSync.activities.id)) return;
        finishHost();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderSelectEvent orderSelectEvent){
        // An event without an order is ignored.
        if(orderSelectEvent.order == null) return;
        view.openPayment(orderSelectEvent.order.id, null, null);
        pendingReload = true;
    }
}
