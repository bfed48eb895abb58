/*
 * Shows one activity's detail together with the current account's attention info: its orders,
 * attention state, and the comment and cancel permissions. The info is queried on each start, and
 * again when bus events name this activity. A result that arrives while the view is not alive is
 * stored and shown in onResume. Order events set pendingReload, so onResume queries again.
 * Comments give quick local feedback by switching the order's canAddCommentOrders entry before the
 * request and back on failure. attentionInfo is saved to and restored from the state bundle.
 */
package com.evretro.presenter;

import android.app.PendingIntent;
import android.os.Bundle;

import com.evretro.R;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesAttentionInfoJson;
import com.evretro.entity.json.activities.ActivitiesCommentJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.event.activity.ActivityIdEvent;
import com.evretro.event.activity.GroupIdEvent;
import com.evretro.event.activity.OrderSelectEvent;
import com.evretro.event.activity.OrderUpdateEvent;
import com.evretro.event.activity.UserIdEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.db.entity.NoteRecord;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.network.UploadNotification;
import com.evretro.util.NotificationHelper;
import com.evretro.util.StringUtils;
import com.evretro.view.ActivitiesDetailView;
import com.almenix.lib.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityDetailPresenter extends BasePresenter<ActivitiesDetailView> {
    ActivitiesJson activity;
    ActivitiesAttentionInfoJson attentionInfo;
    ActivitiesManager activitiesManager;
    /**
     * loadingAttention blocks overlapping queries. pendingViewUpdate and pendingReload are flags
     * that onResume reads and then clears.
     */
    boolean pendingViewUpdate, pendingReload,loadingAttention;
    /**
     * Order taken from an OrderUpdateEvent that is waiting for a comment. addComment does nothing
     * while it is null, and clears it after sending.
     */
    ActivitiesOrderJson pendingOrder;

    public ActivityDetailPresenter(ActivitiesDetailView view) {
        super(view);
        pendingReload=false;
        loadingAttention=false;
    }

    private void loadAttentionInfo() {
        // While a query is in flight, further calls do nothing, so bus events that arrive during a
        // load do not start a second one.
        if (loadingAttention) return;
        prepare();
        loadingAttention=true;
        // Both callbacks set the loading indicator back to false.
        view.setLoading(true);
        activitiesManager.queryAttentionInfo(userManager.getCurrentAccount(), activity.id, new ResultCallback<ActivitiesAttentionInfoJson>() {
            @Override
            public void onSuccess(ActivitiesAttentionInfoJson result) {
                loadingAttention = false;
                // The flag is cleared before the view check, so a later call can load again even
                // after the view was detached.
                if (view == null) return;
                if (result.code == 0) {
                    view.setLoading(false);
                    attentionInfo = result;
                    // If the view is not alive, the result is kept in attentionInfo and
                    // pendingViewUpdate makes onResume show it.
                    if (view.isAlive()) {
                        view.showActivity(activity,attentionInfo.orders,attentionInfo.attention, Boolean.TRUE.equals(activity.ticketPrice),result.canAddCommentOrders);
                        if(Boolean.TRUE.equals(attentionInfo.canCancelAttend)){
                            view.setCancelable(true);
                        }else{
                            view.setCancelable(false);
                        }
                    } else {
                        pendingViewUpdate = true;
                    }
                } else {
                    // A nonzero code takes the failure path, which shows the message as the title
                    // and closes the host screen.
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                loadingAttention = false;
                if (view == null) return;
                view.setLoading(false);
                view.setTitle(getErrorMessage(msg, error));
                finishHost();
            }
        });
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager = dataManager.getActivitiesManager();
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Only attentionInfo goes into the bundle. The activity is read from the view again in
        // onCreate.
        outState.putParcelable("attentionInfo", attentionInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = view.getActivity();
        // Without an activity the screen closes at once, and the return skips the user check. With
        // no user the screen also closes.
        if (activity == null) {
            finishHost();
            return;
        }
        if (!hasUser()) {
            finishHost();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen refreshes the attention info.
        loadAttentionInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (pendingViewUpdate) {
            // Replays the result that arrived while the view was not alive. It relies on that
            // result having set attentionInfo.
            view.showActivity(activity,attentionInfo.orders,attentionInfo.attention,Boolean.TRUE.equals(activity.ticketPrice),attentionInfo.canAddCommentOrders);
            view.setCancelable(Boolean.TRUE.equals(attentionInfo.canCancelAttend));
            pendingViewUpdate = false;
        }

        if(pendingReload){
            // Reload requested by an order event, such as a comment prompt or opening payment.
            loadAttentionInfo();
            pendingReload=false;
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        attentionInfo = savedInstanceState.getParcelable("attentionInfo");
    }

    public void updateFeeVisibility() {
        // A null or non-positive chargeFee gives confirmCancel(false). For example, a chargeFee of
        // 5 gives true.
        if (activity.chargeFee==null||activity.chargeFee<=0){
            view.confirmCancel(false);
        }else{
            view.confirmCancel(true);
        }
    }

    public void addComment(final String text, List<String> uploadTokens, Float score){
        // Needs a pending order. Empty text returns without clearing pendingOrder, so the user can
        // try again.
        if(pendingOrder==null)return;
        final NoteRecord current = getCurrentProfile();
        if(StringUtils.isEmpty(text)){
            return;
        }
        // The id is captured here because pendingOrder is cleared at the end, before the callbacks
        // run.
        final long orderId=pendingOrder.id;
        final UploadNotification notification = new UploadNotification(context, R.string.notify_text_upload_image_format, NotificationHelper.nextNotificationId());
        //发出upload开始的消息
        notification.updateText(context.getString(R.string.notify_text_add_comment_start), (PendingIntent) null);
        //发送beginToast
        ToastUtil.showResId(context,R.string.notify_text_add_comment_start);

        //设置map 提高本地反馈
        attentionInfo.canAddCommentOrders.put(String.valueOf(orderId),false);
        // Redraws with the order's entry now false, so the comment option for that order goes away
        // while the request runs. onFailure sets it back to true.
        view.refresh();

        // The notification is handed to the manager as well. Both callbacks update its text and
        // dismiss it after 3000 ms.
        activitiesManager.commentActivity(current,orderId,text,uploadTokens,score,new ResultCallback<ActivitiesCommentJson>() {
            @Override
            public void onSuccess(ActivitiesCommentJson result) {
                if (view == null) return;
                ToastUtil.showResId(context, R.string.notify_text_add_comment_end_success);
                notification.updateText(context.getString(R.string.notify_text_add_comment_end_success), (PendingIntent) null);
                notification.dismissAfter(3000L);
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                if (view == null) return;
                //设置map 提高本地反馈
                attentionInfo.canAddCommentOrders.put(String.valueOf(orderId),true);
                view.refresh();

                ToastUtil.showText(context,context.getString(R.string.notify_text_add_comment_end_fail)+":"+getErrorMessage(msg, error));
                notification.updateText(context.getString(R.string.notify_text_add_comment_end_fail), (PendingIntent) null);
                notification.dismissAfter(3000L);
            }
        },notification);

        // Cleared right after sending, so a second call without a new OrderUpdateEvent does
        // nothing.
        pendingOrder=null;

    }

    public void cancelAttention() {
        prepare();
        // The view shows the activity as not joined before the request is sent. onFailure sets
        // joined back to true.
        view.setJoined(false);
        view.setCancelling(true);
        activitiesManager.deleteAttend(userManager.getCurrentAccount(), activity.id, new ResultCallback<BaseJson>() {
            @Override
            public void onSuccess(BaseJson result) {
                if (result.code == 0) {
                    // Posted before the view check, so subscribers, this presenter's own reloading
                    // handler among them, hear of the cancellation even if this view is gone.
                    EventBus.getDefault().post(new ActivityIdEvent(activity.id));
                }
                if (view == null) return;

                view.setCancelling(false);


                if (result.code == 0) {
                    view.setCancelable(false);
                } else {
                    // A nonzero code restores the joined state and shows the message through
                    // onFailure.
                    onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                if (view == null) return;
                view.setCancelling(false);
                view.setJoined(true);
                view.setTitle(getErrorMessage(msg, error));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityIdEvent event) {
        // When this activity is cancelled, cancelling is disabled and the attention info is
        // queried again.
        if (activity != null && event.activityId.equals(activity.id)) {
            view.setCancelable(false);
            loadAttentionInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserIdEvent event) {
        // Reloads only when the event's activity id matches this activity.
        if (activity != null && event.activityId.equals(activity.id)) {
            loadAttentionInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupIdEvent event) {
        // A group event for this activity triggers the same reload as a user event.
        if (activity != null && event.activityId.equals(activity.id)) {
            loadAttentionInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderUpdateEvent event) {
        // Events without an order are ignored. Otherwise the order is kept for addComment, the
        // prompt is shown, and a reload is flagged for the next onResume.
        if (event.order!=null) {
            //在合适的时候弹出提示的界面
            pendingOrder=event.order;
            view.setVisible(true);
            pendingReload=true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderSelectEvent event) {
        if (event.order!=null) {
            // Opens payment for the selected order. The reload flagged here runs on the next
            // onResume.
            view.openOrderPay(event.order.id.longValue(),null,null);
            pendingReload=true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        // A family cache event closes this screen.
        finishHost();
    }

}
