/*
 * Runs a daily course list together with a check-in badge. Courses load through CourseManager with
 * the given location. Results that arrive while the view is not alive are held and shown on
 * onResume through needRefresh. Each onResume also redraws the badge from the shared
 * EvreTroApp.checkInInfo, and asks the server again only when the last check is at least a minute
 * old. checkIn either opens login, opens the check-in page when already checked in, or posts a
 * check-in that updates checkInInfo before redrawing.
 */
package com.evretro.presenter;

import android.os.SystemClock;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.evretro.EvreTroApp;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.course.DailyCourseJson;
import com.evretro.entity.json.user.UserCheckInJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.UserCheckInCallback;
import com.evretro.view.DailyCourseView2;

import java.util.List;

/**
 * 日签!!
 */
public class CheckInPresenter extends BasePresenter<DailyCourseView2> {

    CourseManager courseManager;

    List<DailyCourseJson> dailyCourses;
    /**
     * Elapsed-realtime time of the last successful load; a failure resets it to 0 so that isStale
     * reports stale.
     */
    long lastLoadTime;
    //thread safe?
    boolean loading;
    boolean needRefresh;

    public CheckInPresenter(DailyCourseView2 view) {
        super(view);
    }

    /**
     * -1 until updateCheckInState first runs, then 0 for not checked in and 1 for checked in.
     * checkIn opens the check-in page only on 1, so both -1 and 0 post a check-in.
     */
    private int checkInState=-1;
    /**
     * Allows one immediate retry per refreshCheckIn after a network error.
     */
    private boolean checkInRetried;

    private void refreshCheckIn(){
        prepare();
        ImageRecord user = userManager.refreshCurrentUser();
        if(user==null) {
            //未登录用户
            view.hidePointsBadge();
            return;
        }
        updateCheckInState();
        checkInRetried=false;
        // Asks the server only when at least 60000 ms have passed since lastCheckTime; for
        // example, 45 s after a check the cached state drawn above is kept.
        if(SystemClock.elapsedRealtime()- EvreTroApp.checkInInfo.lastCheckTime>=60000L)fetchCheckIn();
    }

    private void fetchCheckIn(){
        if(view==null)return;
        prepare();
        NoteRecord user = userManager.getCurrentAccount();
        if(user==null)return;
        userManager.requestCheckIn(new UserCheckInCallback(){

            @Override
            public void onSuccess(UserCheckInJson checkInStatus) {
                // The base callback handling runs first, then the badge is redrawn from the shared
                // check-in info.
                super.onSuccess(checkInStatus);
                updateCheckInState();
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                super.onFailure(msg, error);
                // Auth errors are left to handleAuthError and are never retried here.
                if(handleAuthError(context,error))return;
                // Network errors retry once right away, and again on the next resume; fetchCheckIn stops once
                // the view is gone.
                if((error instanceof NoConnectionError || error instanceof NetworkError) && !checkInRetried){
                    checkInRetried=true;
                    fetchCheckIn();
                }
            }
        });
    }

    /**
     * State 0 means not checked in and shows the points to be added; state 1 means checked in and
     * shows the level. The level is shown only when a user is signed in.
     */
    private void updateCheckInState(){
        ImageRecord user = userManager.refreshCurrentUser();
        int newState;
        if(EvreTroApp.checkInInfo.notCheckedIn){
            if(view!=null)view.showPointsToAdd(EvreTroApp.checkInInfo.pointsAdd);
            newState = 0;
        }else {
            //已签到状态
            if(view!=null && user!=null)view.showPoints(user.getPoints());
            newState = 1;
        }
        checkInState=newState;
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
    }

    public void loadDailyCourses(double latitude, double longitude) {
        // Only one load runs at a time; calls made during a load are dropped, not queued.
        if(loading)return;
        loading=true;
        // The spinner shows only when no courses are cached, so a refresh over a list already on
        // screen keeps it hidden.
        if(dailyCourses==null)view.setLoading(true);
        NoteRecord currentProfile = userManager.getCurrentAccount();
        courseManager.listDailyCourses(currentProfile, latitude, longitude, new ListCallback<DailyCourseJson>() {
            @Override
            public void onFailure(String msg, Throwable error) {
                loading=false;
                lastLoadTime=0;
                if(view==null)return;
                view.setLoading(false);
                if(view.isAlive()) {
                    // On failure the previous list is shown again, and it is null if nothing has
                    // loaded yet.
                    view.showCourses(dailyCourses);
                }else{
                    needRefresh=true;
                }
            }

            @Override
            public void onListSuccess(List<DailyCourseJson> result) {
                loading=false;
                lastLoadTime=SystemClock.elapsedRealtime();
                if(view==null)return;
                view.setLoading(false);
                dailyCourses=result;
                if(view.isAlive())
                    view.showCourses(result);
                else{
                    needRefresh=true;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the cached courses each time the view starts, without reloading.
        if(dailyCourses!=null) view.showCourses(dailyCourses);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            view.showCourses(dailyCourses);
            needRefresh=false;
        }
        refreshCheckIn();
    }

    public void checkIn(){
        prepare();
        ImageRecord profile = userManager.refreshCurrentUser();
        if(profile==null){
            view.openLogin();
            return;
        }
        if(checkInState==1) {
            view.openCheckIn();
            return;
        }
        view.showCheckInProgress(true);
        // The button stays disabled until the request ends, and only the failure path enables it
        // again.
        view.setCheckInEnabled(false);
        userManager.requestCheckInPost(new ResultCallback<UserCheckInJson>() {

            @Override
            public void onSuccess(UserCheckInJson last) {
                // The shared info is updated before the result code is checked, so it marks the
                // user as checked in even when the server returns a non-zero code.
                EvreTroApp.checkInInfo.notCheckedIn =false;
                int oldAdd = EvreTroApp.checkInInfo.pointsAdd;
                EvreTroApp.checkInInfo.pointsAdd=last.pointsAdd;
                EvreTroApp.checkInInfo.checkInDays=last.checkInDays;
                updateCheckInState();
                if(view!=null) {
                    view.showCheckInProgress(false);
                    if (last.code == 0) {
                        // Receives the points-to-add value from before this check-in, read just
                        // above.
                        view.setSelected(oldAdd);
                    }else{
                        view.showMessage(last.msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                updateCheckInState();
                if(view!=null){
                    view.showCheckInProgress(false);
                    view.showMessage(getErrorMessage(msg,error));
                    view.setCheckInEnabled(true);
                }
            }
        });
    }

    public boolean isStale(){
        // Stale when no load is running and the last load is more than 1800000 ms (30 minutes)
        // old. For example, loaded at 1,000,000 ms and checked at 2,900,000 ms gives a gap of
        // 1,900,000, so it is stale.
        return !loading && SystemClock.elapsedRealtime()-lastLoadTime>1800000L;
    }

}
