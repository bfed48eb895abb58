/*
 * Sets one visibility on several views in a single call; the shorter overload passes gone as
 * false, so hiding there always means INVISIBLE.
 */
package com.almenix.lib.util;

import android.view.View;

/**
 * View工具类
 */
public class ViewUtils {

    /**
     * Shows the views, or hides them as INVISIBLE.
     */
    public static void setVisible(boolean visible, View... views) {
        setVisible(visible, false, views);
    }

    /**
     * Shows the views, or hides them as GONE when gone is set and as INVISIBLE otherwise. Null
     * views are skipped.
     */
    public static void setVisible(boolean visible, boolean gone, View... views) {
        // Chosen once for all views; an empty list changes nothing.
        int hidden = gone ? View.GONE : View.INVISIBLE;
        for (View view : views) {
            if (view != null) view.setVisibility(visible ? View.VISIBLE : hidden);
        }
    }
}
