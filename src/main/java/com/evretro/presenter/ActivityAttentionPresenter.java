/*
 * Runs the participant screen of one activity in one of three list modes, which the view supplies
 * as attendMode: 1 for auditing, 2 for rejected and 3 for managed attendants. onCreate reads the
 * activity and the mode and closes the host if either is unusable or the activity's user id does
 * not match the current user's uid. After that, createDataAdapter and fetchData both branch on the
 * same mode. Row actions arrive as main-thread EventBus events. Each handler stores the tapped row
 * in pendingItem and selectedPosition and starts one request, and its callback updates or drops
 * that row and resets both fields to null and -1.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.ActivitiesParticipatorManageAdapter;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesAttendStatus;
import com.evretro.entity.json.activities.ActivitiesAttentionJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.event.activity.HolderClickEvent;
import com.evretro.event.activity.HolderStateEvent;
import com.evretro.event.activity.HolderToggleEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.NotificationHelper;
import com.evretro.view.ActivityGridView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//活动参与人员管理
public class ActivityAttentionPresenter extends ParcelableListPresenter<ActivitiesAttentionJson,ActivityGridView> {

    /**
     * Set in onInit from the data manager, so it can be used only after initialisation.
     */
    ActivitiesManager activitiesManager;

    /**
     * Taken from the view in onCreate and replaced by the server's returned copy after each
     * successful audit, so later requests use the latest activity state.
     */
    ActivitiesJson activity;

    // 1: auditing, 2: rejected, 3: managed attendants
    int attendMode;

    /**
     * The row that the current action is about, with its adapter position. -1 means no row. Only
     * one action is tracked at a time, so a new event overwrites both fields before an earlier
     * callback has finished.
     */
    ActivitiesAttentionJson pendingItem;
    int selectedPosition = -1;

    public ActivityAttentionPresenter(ActivityGridView view) {
        super(view);
    }


    /**
     * Changes the row locally instead of reloading the page. It looks the row up again by
     * selectedPosition, sets attentionStatus to ATTEND or ABSENT and redraws only that position.
     * The update is skipped when no item is found there.
     */
    private void onAttendSuccess(boolean checkin) {
        view.setCheckingIn(false, checkin);
        ActivitiesAttentionJson modified = dataAdapter.getItem(selectedPosition);
        if (modified != null) {
            modified.attentionStatus = checkin ? ActivitiesAttendStatus.ATTEND : ActivitiesAttendStatus.ABSENT;
            dataAdapter.notifyItemChanged(selectedPosition);
        }
        pendingItem = null;
        selectedPosition = -1;
    }


    /**
     * Removes the row by object, not by position, so it still finds pendingItem if other rows have
     * moved meanwhile.
     */
    private void onRemoved(boolean fromAuditing) {
        view.setAuditing(false, fromAuditing);
        dataAdapter.removeItem(pendingItem);
        pendingItem = null;
        selectedPosition = -1;
    }

    /**
     * Turns off the check-in state for the same action, redraws the tapped row so it shows the
     * item's unchanged status, and then clears the selection.
     */
    private void showAttendError(boolean check, CharSequence message) {
        view.setCheckingIn(false, check);
        refreshSelectedItem();
        view.showMessage(message);
        pendingItem = null;
        selectedPosition = -1;
    }

    /**
     * Failure path of both audit requests (pass and reject-with-remark). The row stays in the list
     * and is only redrawn.
     */
    private void showUpdateError(boolean fromAuditing, CharSequence message) {
        view.setAuditing(false, fromAuditing);
        refreshSelectedItem();
        pendingItem = null;
        selectedPosition = -1;
        view.showMessage(message);
    }


    /**
     * Only modes 1 to 3 get an adapter, and only mode 3 passes true to it. For example, attendMode
     * 3 builds the manage adapter with true, mode 1 builds it with false, and any other value
     * returns null.
     */
    @Override
    protected ListAdapterWrapper<ActivitiesAttentionJson> createDataAdapter(ArrayList<ActivitiesAttentionJson> storage) {
        if (attendMode == 1 || attendMode == 2 || attendMode == 3) {
            return new ActivitiesParticipatorManageAdapter(storage, activity,
                    attendMode == 3);
        }
        return null;
    }


    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager = dataManager.getActivitiesManager();
    }

    /**
     * Sends a reject with the remark entered in the reject dialog. The dialog is opened by the
     * toggle handler, which has already set pendingItem, so this returns quietly when no row is
     * pending.
     */
    public void updateRemark(String remark) {
        if (pendingItem == null) {
            return;
        }
        prepare();
        view.setAuditing(true, false);
        activitiesManager.auditAttend(userManager.getCurrentAccount(), pendingItem.id, false, remark, new ResultCallback<ActivitiesJson>() {

            @Override
            public void onSuccess(ActivitiesJson json) {
                if (view == null) {
                    return;
                }
                // Keeps the activity returned by the server before the row is removed.
                activity = json;
                onRemoved(false);
            }

            @Override
            public void onFailure(String err, Throwable exception) {
                if (view == null) {
                    return;
                }
                showUpdateError(false, getErrorMessage(err, exception));
            }
        });
    }


    /**
     * Picks the paged query for the mode, using the base class's pageNo and pageSize. It returns
     * true for every mode, even when no branch matches and nothing is queried.
     */
    @Override
    protected boolean fetchData(PageCallback<ActivitiesAttentionJson> pageCallback, boolean cache) {
        if (attendMode == 1) {
            activitiesManager.queryAuditingAttends(userManager.getCurrentAccount(), activity.id, pageNo, pageSize, pageCallback);
        } else if (attendMode == 2) {
            activitiesManager.queryRejectedAttends(userManager.getCurrentAccount(), activity.id, pageNo, pageSize, pageCallback);
        } else if (attendMode == 3) {
            activitiesManager.queryManagedAttends(userManager.getCurrentAccount(), activity.id, pageNo, pageSize, pageCallback);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the view before any check. A missing activity or an unknown mode
        // closes the host and stops here.
        activity = view.getActivities();
        attendMode = view.getParticipatorsType();
        if (activity == null) {
            finishHost();
            return;
        }
        if (attendMode != 1
                && attendMode != 2
                && attendMode != 3) {
            finishHost();
            return;
        }
        // Only the activity's own user may manage its participants. A null current user also
        // closes the host.
        ImageRecord current = userManager.refreshCurrentUser();
        if (current == null || !activity.user.id.equals(current.getUid())) {
            finishHost();
        }
        //清除通知
        NotificationHelper.cancelAttendNotifications(context, activity.id);
    }


    /**
     * Redraws the tapped row only when the adapter exists and holds an item at selectedPosition.
     */
    public void refreshSelectedItem() {
        if (dataAdapter != null && dataAdapter.getItem(selectedPosition) != null) {
            dataAdapter.notifyItemChanged(selectedPosition);
        }
    }

    //拒绝被处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HolderClickEvent event) {
        int position = getItemPosition(event.holder);
        pendingItem = dataAdapter.getItem(position);
        selectedPosition = position;
        if (pendingItem != null) {
            prepare();
            view.setLoading(true);
            activitiesManager.rejectAttend(userManager.getCurrentAccount(), pendingItem.id, new ResultCallback<BaseJson>() {

                @Override
                public void onSuccess(BaseJson json) {
                    if (view == null) {
                        return;
                    }
                    view.setLoading(false);
                    if (json.code == 0) {
                        dataAdapter.removeAt(selectedPosition);
                    } else {
                        view.showMessage(json.msg);
                    }
                    pendingItem = null;
                    selectedPosition = -1;
                }

                @Override
                public void onFailure(String err, Throwable exception) {
                    if (view == null) {
                        return;
                    }
                    view.setLoading(false);
                    view.showMessage(getErrorMessage(err, exception));
                    refreshSelectedItem();
                    pendingItem = null;
                    selectedPosition = -1;
                }
            });
        }
    }

    //到场签到处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HolderStateEvent event) {
        int position = getItemPosition(event.holder);
        pendingItem = dataAdapter.getItem(position);
        selectedPosition = position;
        if (pendingItem != null) {
            prepare();
            // checkIn checks the attendee in; otherwise the attendee is marked absent. Both go
            // through onAttendSuccess or showAttendError.
            if (event.checkIn) {
                view.setCheckingIn(true, true);
                activitiesManager.checkInManage(userManager.getCurrentAccount(), pendingItem.id, new ResultCallback<BaseJson>() {

                    @Override
                    public void onSuccess(BaseJson json) {
                        if (view == null) {
                            return;
                        }
                        if (json.code == 0) {
                            onAttendSuccess(true);
                        } else {
                            showAttendError(true, json.msg);
                        }

                    }

                    @Override
                    public void onFailure(String err, Throwable exception) {
                        if (view == null) {
                            return;
                        }
                        showAttendError(true, getErrorMessage(err, exception));
                    }
                });
            } else {
                view.setCheckingIn(true, false);
                activitiesManager.markAbsent(userManager.getCurrentAccount(), pendingItem.id, new ResultCallback<BaseJson>() {

                    @Override
                    public void onSuccess(BaseJson json) {
                        if (view == null) {
                            return;
                        }
                        if (json.code == 0) {
                            onAttendSuccess(false);
                        } else {
                            showAttendError(false, json.msg);
                        }
                    }

                    @Override
                    public void onFailure(String err, Throwable exception) {
                        if (view == null) {
                            return;
                        }
                        showAttendError(false, getErrorMessage(err, exception));
                    }
                });
            }
        }
    }


    //审核通过处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HolderToggleEvent event) {
        int position = getItemPosition(event.holder);
        pendingItem = dataAdapter.getItem(position);
        selectedPosition = position;
        if (pendingItem != null) {
            // Only a pass approves the row at once. A reject opens the reject dialog, with no
            // request yet.
            if (event.pass) {
                prepare();
                view.setAuditing(true, true);
                activitiesManager.auditAttend(userManager.getCurrentAccount(), pendingItem.id, true, null, new ResultCallback<ActivitiesJson>() {

                    @Override
                    public void onSuccess(ActivitiesJson json) {
                        if (view == null) {
                            return;
                        }
                        activity = json;
                        onRemoved(true);
                    }

                    @Override
                    public void onFailure(String err, Throwable exception) {
                        if (view == null) {
                            return;
                        }
                        showUpdateError(true, getErrorMessage(err, exception));
                    }
                });
            } else {
                view.showRejectDialog();
            }
        }
    }

    /**
     * A family cache event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }
}
