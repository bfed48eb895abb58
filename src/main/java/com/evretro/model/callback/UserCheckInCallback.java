/*
 * On success, one elapsedRealtime reading is used as every timestamp in two shared objects on
 * EvreTroApp. handleAuthError is a separate helper that passes an AuthFailureError to AuthHelper.
 */
package com.evretro.model.callback;

import android.content.Context;
import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.evretro.EvreTroApp;
import com.evretro.entity.json.user.UserCheckInJson;
import com.evretro.util.AuthHelper;

/**
 * Updates the global check-in state, info and status on success and resets the state on any failure.
 */
public class UserCheckInCallback implements ResultCallback<UserCheckInJson> {
    @Override
    public void onSuccess(UserCheckInJson data) {
        EvreTroApp.checkInState.update(data);
        // The answer's code is 0 once the user has checked in today.
        long now = SystemClock.elapsedRealtime();
        EvreTroApp.CheckInInfo info = EvreTroApp.checkInInfo;
        // elapsedRealtime counts from device boot, so these times compare only with other
        // elapsedRealtime readings, not with wall-clock time.
        info.lastCheckTime = info.lastCheckInTime = now;
        // Any non-zero code sets both notCheckedIn and canCheckIn true, and code 0 sets both
        // false.
        info.notCheckedIn = data.code != 0;
        info.pointsAdd = info.checkInScore = data.pointsAdd;
        info.checkInDays = data.checkInDays;
        EvreTroApp.CheckInStatus status = EvreTroApp.checkInStatus;
        status.lastCheckTime = status.updateTime = now;
        status.canCheckIn = data.code != 0;
        status.points = status.pointsAdd = data.pointsAdd;
        status.checkInDays = data.checkInDays;
    }

    @Override
    public void onFailure(String msg, Throwable cause) {
        EvreTroApp.checkInState.reset();
    }

    /**
     * Returns true only when context is non-null and cause is an AuthFailureError, after
     * AuthHelper has handled it.
     */
    public boolean handleAuthError(Context context, Throwable cause) {
        if (context == null)
            return false;
        if (cause instanceof AuthFailureError) {
            AuthHelper.onAuthFailure(context);
            return true;
        }
        return false;
    }
}
