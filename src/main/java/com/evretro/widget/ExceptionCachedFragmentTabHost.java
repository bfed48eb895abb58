package com.evretro.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import com.logging.core.Logger;

/**
 * A FragmentTabHost that catches what a tab change throws, such as a fragment transaction after
 * the state was saved, and logs it instead of crashing the screen.
 */
public class ExceptionCachedFragmentTabHost extends FragmentTabHost {
    public ExceptionCachedFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTabChanged(String tabId) {
        try {
            super.onTabChanged(tabId);
        } catch (IllegalStateException e) {
            Logger.error("tab change failed: " + tabId, e);
        }
    }
}
