package com.almenix.lib.util;

import android.util.Log;

/**
 * 错误记录: writes messages and caught errors to the log.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void report(Throwable error, String message) {
        Log.e(TAG, message, error);
    }
}
