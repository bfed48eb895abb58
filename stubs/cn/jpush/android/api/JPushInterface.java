// Stand-in for JPush's JPushInterface (cn.jpush.android.api), an outside push SDK that no registry
// serves. No push server can be reached here, so this plain stand-in keeps the push state in memory
// (initialised, debug mode, the alias, the notifications reported opened) and answers setAlias at once;
// PushServer delivers a push sent to the alias to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JPushInterface {

    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    static boolean initialized;
    static boolean debugMode;
    static String alias;
    static Context context;
    static final List<String> openedMessageIds = new ArrayList<>();

    public static synchronized void init(Context context) {
        // Only records state here, while JPush's init also starts its push service.
        initialized = true;
        JPushInterface.context = context.getApplicationContext();
    }

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Stores the alias (an empty one clears it) and reports success (code 0) to the callback. */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = newAlias == null || newAlias.isEmpty() ? null : newAlias;
        }
        // Answers at once on the caller's thread here, while JPush calls back later, once its
        // server has set the alias.
        if (callback != null) callback.gotResult(0, newAlias, Collections.<String>emptySet());
    }

    public static synchronized void reportNotificationOpened(Context context, String msgId) {
        openedMessageIds.add(msgId);
    }
}
