/*
 * Wraps Toast.makeText with the short duration; each overload returns without showing anything
 * when the context is null, so callers need no null check of their own.
 */
package org.almenix.lib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; nothing is shown without a context.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int messageRes) {
        if (context != null) Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
