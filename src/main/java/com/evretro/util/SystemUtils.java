/*
 * Thin wrappers over Android system services: package version lookup, dp-to-pixel conversion,
 * showing and hiding the soft keyboard, and copying text to the clipboard with a confirmation
 * toast. Both version getters go through getPackageInfo and return 0 or null when package
 * information cannot be read.
 */
package com.evretro.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evretro.R;
import com.almenix.lib.util.ToastUtil;

public class SystemUtils {

    public static int getVersionCode(Context context) {
        PackageInfo packageInfo=getPackageInfo(context);
        return packageInfo!=null?packageInfo.versionCode:0;
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo=getPackageInfo(context);
        return packageInfo!=null?packageInfo.versionName:null;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.0, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null && view != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; a null
            // context or view does nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not coming directly from the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @SuppressLint("NewApi")
    public static void copyToClipboard(Context context, CharSequence text) {
        // Null or empty text copies nothing and shows no toast.
        if (context != null && !TextUtils.isEmpty(text)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboardManager = ClipboardManager.class.cast(context.getSystemService(Context.CLIPBOARD_SERVICE));
                // The clip is plain text with a null label.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
            } else {
                android.text.ClipboardManager clipboardManager = ClipboardManager.class.cast(context.getSystemService(Context.CLIPBOARD_SERVICE));
                clipboardManager.setText(text);
            }
            ToastUtil.showResId(context, R.string.alert_msg_copy_success);
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        // The context must be non-null because it is dereferenced before any check.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return null;
        try {
            // Flags 0 ask for basic package information only; NameNotFoundException and runtime
            // failures both become null.
            return packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        // A null context yields null, which makes hideKeyboard and showKeyboard do nothing.
        if (context == null) {
            return null;
        }
        return InputMethodManager.class.cast(context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }
}
