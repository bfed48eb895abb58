// Part of the stand-in for JPush (cn.jpush.android.api), an outside push SDK that no registry serves:
// the push server's side. A push sent to an alias reaches this device when the app set that alias
// (JPushInterface.setAlias), as the SDK delivers a custom message: a broadcast to the app's own
// receiver with the title, message, extras and message id. A push to another alias is another
// device's and is not delivered here.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

public final class PushServer {

    private static final AtomicLong ids = new AtomicLong();

    private PushServer() {
    }

    /** Sends a custom message to the alias; extras is the JSON that the app reads from EXTRA_EXTRA. */
    public static void push(String alias, String title, String message, String extras) {
        final Context context;
        synchronized (JPushInterface.class) {
            if (alias == null || !alias.equals(JPushInterface.alias) || JPushInterface.context == null) return;
            context = JPushInterface.context;
        }
        final Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory(context.getPackageName()).setPackage(context.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, title)
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras)
                .putExtra(JPushInterface.EXTRA_MSG_ID, String.valueOf(ids.incrementAndGet()));
        // the SDK's service broadcasts from the app's main thread
        new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(intent));
    }
}
