/*
 * Lists one activity's comments page by page and tracks whether the current profile may comment.
 * onCreate reads the activity id from the view and closes the host when the id is missing or not
 * positive. Pages come from the activities manager using the base presenter's page number and
 * size, and after each load the total count goes back to the view. The comment permission is asked
 * on resume and again after refresh or reset family events. A cache event clears the permission
 * without a request.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.ActivitiesCommentAdapter;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilyResetEvent;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.activities.ActivitiesCommentJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ListIdView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesCommentPresenter extends ParcelableListPresenter<ActivitiesCommentJson,ListIdView> {

    ActivitiesManager manager;
    Long activityId;
    /**
     * Starts true so the first resume asks the server. loadJoinState clears it, and the refresh
     * and reset events set it again.
     */
    boolean needsRefresh = true;
    private boolean isJoined;

    private void loadJoinState() {
        // The server is asked on the first resume and again only after a family event marks the
        // state as stale, which keeps each resume from sending a request.
        if(needsRefresh){
            NoteRecord profile= getCurrentProfile();
            // With no profile no request is made and the state is shown as not joined. A null
            // answer from the server also counts as not joined, because Boolean.TRUE.equals is
            // false for both null and false.
            if(profile!=null)manager.checkCommentAllowed(profile, activityId, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    isJoined = Boolean.TRUE.equals(data);
                    showJoinState();
                }

                @Override
                public void onFailure(String errorMsg, Throwable t) {
                    isJoined = false;
                    showJoinState();
                }
            });
            else{
                isJoined = false;
                showJoinState();
            }
            // The flag is cleared as soon as the request is sent, not when it answers, so another
            // resume while the request is in flight sends nothing.
            needsRefresh=false;
        }
    }

    private void showJoinState() {
        // The answer may arrive after the view is detached. The null check keeps it from touching
        // the view, while isJoined is still stored.
        if(view!=null)view.setLoading(isJoined);
    }

    @Override
    protected ListAdapterWrapper<ActivitiesCommentJson> createDataAdapter(ArrayList<ActivitiesCommentJson> datas) {
        return new ActivitiesCommentAdapter(datas,getRequestManager());
    }

    @Override
    protected void onInit() {
        super.onInit();
        manager=dataManager.getActivitiesManager();
    }

    @Override
    protected void onLoaded(boolean reload, CharSequence errorMsg) {
        super.onLoaded(reload, errorMsg);
        // The view's setId receives the total item count that the base presenter reports after
        // each load.
        if(view!=null)view.setId(totalCount);
    }

    @Override
    protected boolean fetchData(PageCallback<ActivitiesCommentJson> callback, boolean refresh) {
        manager.queryActivityComments(getCurrentProfile(),activityId,pageNo,pageSize,callback);
        return true;
    }

    @Override
    public void onCreate(Bundle savedState) {
        activityId=view.getId();
        // super.onCreate is skipped for an invalid id, so the base list setup never runs for a
        // screen that is being closed.
        if(activityId==null||activityId<=0)finishHost();else super.onCreate(savedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadJoinState();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(FamilyRefreshEvent event) {
        needsRefresh =true;
        loadJoinState();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(FamilyCacheEvent event) {
        // Clears the permission locally, with no request, and leaves needsRefresh unchanged.
        isJoined=false;
        showJoinState();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(FamilyResetEvent event) {
        needsRefresh =true;
        loadJoinState();
    }

    protected ActivitiesCommentPresenter() {
        super(null);
    }
}
