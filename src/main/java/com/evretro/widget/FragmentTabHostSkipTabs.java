/*
 * Suppresses tab changes whose id is in skippedTabs by not forwarding them to the parent host.
 * Null or empty ids are always forwarded. The two addTab overrides delegate unchanged.
 */
package com.evretro.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

/**可跳过指定tab
 */
public class FragmentTabHostSkipTabs extends ExceptionCachedFragmentTabHost {
    public FragmentTabHostSkipTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private Set<String> skippedTabs = new HashSet<>();

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void addTab(TabSpec tabSpec) {
        super.addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        // isEmpty is checked first, so a null id never reaches the set lookup.
        if (TextUtils.isEmpty(tabId) || !skippedTabs.contains(tabId)) {
            super.onTabChanged(tabId);
        }
    }
}
