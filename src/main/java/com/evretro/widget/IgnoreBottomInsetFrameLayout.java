/*
 * Applies system-window insets with the bottom inset always zeroed, so only the other edges reach
 * FrameLayout's handling.
 */
package com.evretro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**忽略底部inset的FrameLayout
 */
public class IgnoreBottomInsetFrameLayout extends FrameLayout {
    public IgnoreBottomInsetFrameLayout(Context context) {
        super(context);
    }

    public IgnoreBottomInsetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreBottomInsetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IgnoreBottomInsetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is changed in place before super sees it. Example: insets (0, 48, 0, 96) become
        // (0, 48, 0, 0).
        insets.bottom = 0;
        return super.fitSystemWindows(insets);
    }
}
