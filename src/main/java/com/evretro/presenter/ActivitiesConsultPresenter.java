/*
 * Loads one activity's consults page by page, posts new consults and replies, and tells the view
 * who the current user is and whether that user created the activity. onCreate reads the activity,
 * manage mode and reply filter from the view, and closes the host when there is no activity. Later
 * methods read activity without a null check. On start the user state is refreshed and consult
 * notifications for the activity are cancelled. New consults and replies are merged into the
 * adapter's items in place rather than reloading the list. Manage mode adds event posting on page
 * loads and on first replies.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.ActivitiesConsultAdapter;
import com.evretro.event.activity.RefreshEvent;
import com.evretro.event.activity.TimeStateEvent;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.entity.json.activities.ActivitiesConsultReplyJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.NotificationHelper;
import com.evretro.view.ActivityDetailListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesConsultPresenter extends ParcelableListPresenter<ActivitiesConsultJson,ActivityDetailListView> {

    ActivitiesManager manager;
    ActivitiesJson activity;
    /**
     * May be null, and is passed to the query as it is. When it is null, ConsultPageCallback posts
     * no TimeStateEvent.
     */
    Boolean userFilter;
    /**
     * Set from the view's manage mode in onCreate. It chooses the paged callback, gates
     * RefreshEvent posting and makes a cached-family event close the screen.
     */
    boolean notifyOnReply=false;

    public ActivitiesConsultPresenter(ActivityDetailListView view) {
        super(view);
    }

    private void refreshActionState() {
        prepare();
        ImageRecord user=getCurrentUser();
        // The user is the organizer when their uid equals the id of the activity's user. With no
        // current user this is false, and setCurrentUser receives null.
        boolean organizer=user!=null&& user.getUid().equals(activity.user.id);
        view.setCurrentUser(user,organizer);
    }

    @Override
    protected ListAdapterWrapper<ActivitiesConsultJson> createDataAdapter(ArrayList<ActivitiesConsultJson> datas) {
        return new ActivitiesConsultAdapter(datas,getRequestManager());
    }

    public void replyToConsult(final Long consultId, final String reply) {
        // Without an adapter there is no list to merge the reply into, so no request is sent.
        if(dataAdapter==null)return;
        prepare();
        // The input is hidden and cleared before the request, so the typed text is gone even if
        // the reply fails. A failure is shown through setTitle.
        view.setInputVisible(false);
        view.clearConsultInput();
        manager.replyConsult(getCurrentProfile(), consultId, reply, new ResultCallback<ActivitiesConsultReplyJson>() {
            @Override
            public void onSuccess(ActivitiesConsultReplyJson data) {
                if(view==null)return;
                List<ActivitiesConsultJson> activitiesConsultJsons = dataAdapter.getItems();
                // Items are scanned for the consult with the matching id. Only the first match is
                // updated and redrawn, and a reply whose consult is no longer in the list is
                // dropped.
                for (int i = 0; i < activitiesConsultJsons.size(); i++) {
                    ActivitiesConsultJson activitiesConsultJson = activitiesConsultJsons.get(i);
                    if (consultId.equals(activitiesConsultJson.id)) {
                        // The first reply to a consult creates the list. Only this transition
                        // posts a RefreshEvent, and only in manage mode, so later
                        // replies post nothing.
                        if(activitiesConsultJson.replies==null) {
                            activitiesConsultJson.replies = new ArrayList<>();
                            if(notifyOnReply)EventBus.getDefault().post(new RefreshEvent());
                        }
                        // Inserting at index 0 puts the newest reply first.
                        activitiesConsultJson.replies.add(0, data);
                        dataAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, Throwable t) {
                if(view==null)return;
                view.setTitle(getErrorMessage(errorMsg, t));
            }
        });
    }

    public void postConsult(String consultStr) {
        prepare();
        // With no profile the login screen opens and the input keeps its text.
        if(getCurrentProfile()==null) {
            view.openLogin();
        }else {
            if(dataAdapter==null)return;
            view.clearConsultInput();
            manager.postConsult(getCurrentProfile(), activity.id, consultStr, new ResultCallback<ActivitiesConsultJson>() {
                @Override
                public void onSuccess(ActivitiesConsultJson data) {
                    if(view==null)return;
                    // The returned consult is added straight to the adapter, with no page reload.
                    dataAdapter.addItem(true,data,true);
                }

                @Override
                public void onFailure(String errorMsg, Throwable t) {
                    if(view==null)return;
                    view.setTitle(getErrorMessage(errorMsg, t));
                }
            });
        }
    }

    @Override
    protected boolean fetchData(PageCallback<ActivitiesConsultJson> callback, boolean refresh) {
        manager.queryConsults(getCurrentProfile(), activity.id, pageNo, pageSize, userFilter, callback);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshActionState();
        // Runs on every start, so notifications for this activity are removed each time the screen
        // becomes visible.
        NotificationHelper.cancelConsultNotifications(context, activity.id);
    }

    @Override
    public void onCreate(Bundle savedState) {
        // The base setup runs before the activity is checked, so it still happens when the host is
        // then closed.
        super.onCreate(savedState);
        manager= dataManager.getActivitiesManager();
        activity=view.getActivities();
        if(activity==null)finishHost();
        else {
            notifyOnReply=view.isManageMode();
            userFilter=view.getRepliedFilter();
        }
    }

    @Override
    protected PageCallback<ActivitiesConsultJson> createDataListener() {
        // In manage mode a single ConsultPageCallback is reused once created. Otherwise the base
        // listener is used.
        return notifyOnReply?dataListener==null?new ConsultPageCallback():dataListener:super.createDataListener();
    }

    /**
     * Wraps the base paged callback so that the total count for the current filter is reported in
     * manage mode.
     */
    protected class ConsultPageCallback extends ListPagedCallback {
        @Override
        public void onPageSuccess(List<ActivitiesConsultJson> datas, int totalPage, int pageNo, int pageSize, long totalCount) {
            if(userFilter!=null) {
                // Posted before super.onPageSuccess, so listeners receive the count before the
                // list is updated.
                EventBus.getDefault().post(new TimeStateEvent(userFilter, totalCount));
            }
            super.onPageSuccess(datas, totalPage, pageNo, pageSize, totalCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)public void onEventMainThread(FamilyRefreshEvent event){
        this.refreshActionState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)public void onEventMainThread(FamilyCacheEvent event){
        // On a cached-family event the screen in manage mode is closed. Otherwise only the user
        // state is refreshed.
        if(notifyOnReply)finishHost();else this.refreshActionState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)public void onEventMainThread(FamilySyncEvent event){
        this.refreshActionState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)public void onEventMainThread(FamilyResetEvent event){
        this.refreshActionState();
    }
}
