/*
 * Routes the push SDK's broadcasts by action. Received custom messages are passed on with their
 * extras, and opened notifications start MainActivity carrying the message id. Other actions are
 * ignored.
 */
package com.evretro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.evretro.MainActivity;
import com.evretro.util.NotificationHelper;

/**
 * Receives the push SDK's broadcasts: a custom message goes to NotificationHelper, which posts its
 * notification under the push settings; a notification that the SDK showed opens the app as the
 * app's own push notifications do, tagged so that the opened screen reports it.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // The extras are passed on as they are, even when null; what happens to the message is
            // decided in NotificationHelper.
            NotificationHelper.handlePush(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) && bundle != null) {
            Intent open = new Intent(context, MainActivity.class);
            open.putExtra("pageRefer", "re_push");
            open.putExtra(JPushInterface.EXTRA_MSG_ID, bundle.getString(JPushInterface.EXTRA_MSG_ID));
            // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP reuses
            // a running MainActivity and closes whatever was above it.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(open);
        }
    }
}
