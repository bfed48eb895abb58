/*
 * Drives a daily check-in screen: it shows whether the user can check in, the points for it and
 * the run of days, and it submits check-ins and invite codes. The status lives in the shared
 * EvreTroApp.checkInStatus object. showCheckedIn reads that object, and checkIn writes it after a
 * reply. onResume either reuses the stored status or reloads it through the user manager. A screen
 * without a user, or a family cache event, closes the host.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evretro.EvreTroApp;
import com.evretro.db.entity.ImageRecord;
import com.evretro.entity.json.BaseSingleResultJson;
import com.evretro.entity.json.user.UserCheckInJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.ResultCallback;
import com.evretro.model.callback.UserCheckInCallback;
import com.evretro.view.ProgressView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckInPresenter2 extends BasePresenter<ProgressView>{

    /**
     * True until the first status load, so only that load hides the content and shows the loading
     * indicator; later reloads leave the screen as it is.
     */
    boolean firstLoad=true;

    public CheckInPresenter2(ProgressView progressView){
        super(progressView);
    }

    private void loadCheckInStatus(){
        prepare();
        if (firstLoad){
            view.setVisible(false);
            view.setLoading(true);
        }
        firstLoad=false;
        // Both overrides call the parent callback before they touch the view.
        userManager.requestCheckIn(new UserCheckInCallback(){
            @Override
            public void onSuccess(UserCheckInJson result) {
                super.onSuccess(result);
                if(view!=null){
                    view.setLoading(false);
                    view.setVisible(true);
                    showCheckedIn();
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                super.onFailure(message, error);
                // An error that handleAuthError handles ends here, without touching the view.
                if(handleAuthError(context,error)){
                    return;
                }
                if(view!=null){
                    view.setLoading(false);
                    view.showText(getErrorMessage(message, error));
                }
            }
        });
    }

    private void showCheckedIn() {
        // The button is enabled only while checkInStatus allows a check-in; the last value passed
        // is the current user's point total as an int.
        view.setEnabled(EvreTroApp.checkInStatus.canCheckIn);
        view.showCheckInState(EvreTroApp.checkInStatus.canCheckIn,EvreTroApp.checkInStatus.pointsAdd,EvreTroApp.checkInStatus.checkInDays, getCurrentUser().getPoints().intValue());
    }

    public void submitInviteCode(String value){
        // Null or empty codes are ignored, and no request is sent.
        if(TextUtils.isEmpty(value)){
            return;
        }
        prepare();
        userManager.exchangePoints(value, new ResultCallback<BaseSingleResultJson<ImageRecord>>() {
            @Override
            public void onSuccess(BaseSingleResultJson<ImageRecord> result) {
                if(view==null){
                    return;
                }
                // A non-zero result code is handled as a failure, and its message is shown through
                // onFailure.
                if(result.code==0){
                    showCheckedIn();
                }else{
                    onFailure(result.msg,null);
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                if(view==null){
                    return;
                }
                view.showError(getErrorMessage(message,error));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if (hasUser()==false){
            finishHost();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // updateTime is subtracted from elapsedRealtime, so both are in milliseconds on the same
        // clock: a status stored 45000 ms ago is shown as it is, while one stored 61000 ms ago is
        // reloaded.
        long duration = SystemClock.elapsedRealtime()-EvreTroApp.checkInStatus.updateTime;
        // status fetched within the last minute is reused
        if(duration<60000L){
            showCheckedIn();
        }else{
            loadCheckInStatus();
        }

    }

    public void checkIn() {
        prepare();
        // The button is selected and disabled before the request, so a second tap cannot submit
        // again while the request runs.
        view.setSelected(true);
        view.setEnabled(false);
        userManager.requestCheckInPost(new ResultCallback<UserCheckInJson>() {
            @Override
            public void onSuccess(UserCheckInJson result) {
                // The shared status is updated even when the view is gone, so an onResume within a
                // minute shows check-in as unavailable.
                EvreTroApp.checkInStatus.canCheckIn=false;
                // The previous pointsAdd is kept and given to showPointsAdded, so the view gets
                // the value shown before this check-in rather than the new one.
                int lastPoint = EvreTroApp.checkInStatus.pointsAdd;
                EvreTroApp.checkInStatus.pointsAdd = result.pointsAdd;
                EvreTroApp.checkInStatus.checkInDays = result.checkInDays;
                if(view!=null){
                    view.setSelected(false);
                    showCheckedIn();
                    // A non-zero result code still leaves check-in marked unavailable; only its
                    // message is shown.
                    if(result.code==0){
                        view.showPointsAdded(lastPoint);
                    }else{
                        view.showHint(result.msg);
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable error) {
                if(view!=null){
                    view.setSelected(false);
                    view.showHint(getErrorMessage(message, error));
                    // On failure the button is enabled again so the user can retry, and the shared
                    // status is left unchanged.
                    view.setEnabled(true);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent familyCacheEvent){
        finishHost();
    }
}
