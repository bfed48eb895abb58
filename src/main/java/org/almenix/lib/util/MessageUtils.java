/*
 * Routes messages to ToastUtils, formatting the resource string with its arguments first; both
 * overloads do nothing when the context is null.
 */
package org.almenix.lib.util;

import android.content.Context;

/**
 * Shows a message to the user, as a toast.
 */
public class MessageUtils {

    public static void show(Context context, CharSequence message) {
        ToastUtils.show(context, message);
    }

    /**
     * The string resource is formatted with the arguments.
     */
    public static void show(Context context, int messageRes, Object... args) {
        if (context != null) ToastUtils.show(context, context.getString(messageRes, args));
    }
}
