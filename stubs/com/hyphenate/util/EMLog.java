// Stand-in for the Hyphenate (Easemob) chat SDK's EMLog, which no registry serves: writes to the
// Android log; debug lines only in the SDK's debug mode.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static boolean debugMode = false;

    public static void d(String tag, String msg) {
        if (debugMode) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
