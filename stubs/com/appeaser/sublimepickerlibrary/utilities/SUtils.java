// Stand-in for SublimePicker's utilities (com.appeaser.sublimepickerlibrary), which no registry serves.
package com.appeaser.sublimepickerlibrary.utilities;

import android.view.View;

public class SUtils {

    public static void tryAccessibilityAnnounce(View view, CharSequence text) {
        if (view != null && text != null) {
            view.announceForAccessibility(text);
        }
    }
}
