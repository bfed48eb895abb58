/*
 * Static helpers that show a Toast from a string resource, from plain text, or from a format
 * string with arguments. The resource-based methods resolve text through the context. Every text
 * or format path ends in showTextWithDuration, while showResIdWithDuration builds its toast from
 * the id directly. The Default and duration-less variants only fix the duration to
 * Toast.LENGTH_SHORT.
 */
package com.almenix.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtil {
    public ToastUtil() {
    }

    public static void showResId(Context context, int strResId) {
        showResIdWithDuration(context, strResId, Toast.LENGTH_SHORT);
    }

    public static void showResIdWithDuration(Context context, int strResId, int duration) {
        // A resource id of 0 or a null context shows nothing instead of throwing.
        if (strResId != 0 && context != null) {
            Toast.makeText(context, strResId, duration).show();
        }
    }

    public static void showResIdsWithDuration(Context context, int strResId, int duration, int[] resIds) {
        if (context == null) {
            return;
        }

        // A null resIds leaves this null, so the format string is used with a null argument array.
        String[] participantNames = null;
        if (resIds != null) {
            participantNames = new String[resIds.length];
            for (int i = 0; i < resIds.length; i++) {
                String name = context.getString(resIds[i]);
                participantNames[i] = name;
            }
        }

        // The String[] is itself passed as the varargs array, so each name fills one specifier:
        // ids resolving to red and blue with the format %1$s and %2$s give red and blue.
        showFormattedResWithDuration(context, strResId, duration, participantNames);
    }

    public static void showFormattedResWithDuration(Context context, int strResId, int duration, Object... args) {

        if (strResId == 0 || context == null) {
            return;
        }

        String formattedText = context.getString(strResId);
        showFormattedText(context, formattedText, duration, args);
    }

    public static void showResIdsDefault(Context context, int strResId, int[] resIds) {
        showResIdsWithDuration(context, strResId, Toast.LENGTH_SHORT, resIds);
    }

    public static void showFormattedResDefault(Context context, int strResId, Object... args) {
        showFormattedResWithDuration(context, strResId, Toast.LENGTH_SHORT, args);
    }

    public static void showText(Context context, CharSequence text) {
        showTextWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextWithDuration(Context context, CharSequence text, int duration) {
        // Null or empty text is dropped without any toast.
        if (!TextUtils.isEmpty(text) && context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showFormattedText(Context context, CharSequence text, int duration, Object... args) {
        if (!TextUtils.isEmpty(text) && context != null) {
            // Specifiers that don't match the arguments, such as %d given a String, make
            // String.format throw an IllegalFormatException here.
            String formattedText = String.format(text.toString(), args);
            showTextWithDuration(context, formattedText, duration);
        }
    }
}
