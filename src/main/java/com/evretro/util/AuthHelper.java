/*
 * Both entry points end in AccountUtils.logout; only the refused-session path also opens
 * LoginProxyActivity.
 */
package com.evretro.util;

import android.content.Context;
import android.content.Intent;

import com.evretro.LoginProxyActivity;

/**
 * What the app does when the server no longer accepts the user's credentials.
 */
public class AuthHelper {

    /** The session was refused: sign out and ask the user to sign in again. */
    public static void onAuthFailure(Context context) {
        if (context == null) return;
        AccountUtils.logout(context);
        Intent intent = new Intent(context, LoginProxyActivity.class);
        // The context may not be an activity, and starting an activity from such a context needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A push said the account signed in on another device: this device is signed out. */
    public static void handleAccountLogin(Context context) {
        // No sign-in screen is opened here; a null context is passed on to logout, which ignores
        // it.
        AccountUtils.logout(context);
    }
}
