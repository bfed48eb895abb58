package com.evretro.model.callback;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.evretro.EvreTroApp;
import com.evretro.entity.json.user.UserCheckInJson;
import com.evretro.util.AuthHelper;

/**
 * Updates the global check-in state on success and resets it on any failure.
 */
public class UserCheckInCallback implements ResultCallback<UserCheckInJson> {
    @Override
    public void onSuccess(UserCheckInJson data) {
        EvreTroApp.checkInState.update(data);
    }

    @Override
    public void onFailure(String msg, Throwable cause) {
        EvreTroApp.checkInState.reset();
    }

    /**
     * Returns true only when it handled an auth failure; a null context is never handled.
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
