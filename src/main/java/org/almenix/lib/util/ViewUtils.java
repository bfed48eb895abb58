/*
 * Sets the enabled state of any number of views in one call, skipping null entries.
 */
package org.almenix.lib.util;

import android.view.View;

public class ViewUtils {

    /**
     * Enables or disables the views; null views are skipped.
     */
    public static void setEnabled(boolean enabled, View... views) {
        for (View view : views) {
            if (view != null) view.setEnabled(enabled);
        }
    }
}
