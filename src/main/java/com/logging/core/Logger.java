/*
 * Routes every log level through one tag and one private format step that tolerates null messages,
 * missing arguments and format errors. Overloads that take a Throwable pass it to Log so its stack
 * trace is written; log, logThrowable and logError map onto the debug or error level.
 */
package com.logging.core;

import android.util.Log;

/**
 * The app's logger: a thin layer on android.util.Log. Messages with arguments are formatted with
 * String.format; a message without arguments is logged as it is.
 */
public final class Logger {

    private static final String TAG = "EvreTro";

    private Logger() {
    }

    private static String format(String message, Object... args) {
        // A null message logs as an empty string rather than failing.
        if (message == null) {
            return "";
        }
        // Without arguments the message is not parsed, so "50% done" logs as written.
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    public static void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    /**
     * A call with a message and one Throwable picks this overload over the varargs one, because
     * Java tries methods without varargs first.
     */
    public static void error(String message, Throwable throwable) {
        Log.e(TAG, format(message), throwable);
    }

    public static void error(Throwable throwable, String message, Object... args) {
        Log.e(TAG, format(message, args), throwable);
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void log(String message, Throwable throwable) {
        Log.d(TAG, format(message), throwable);
    }

    public static void logThrowable(String message, Throwable throwable) {
        Log.e(TAG, format(message), throwable);
    }

    public static void logError(Throwable throwable, String message, Object... args) {
        error(throwable, message, args);
    }
}
