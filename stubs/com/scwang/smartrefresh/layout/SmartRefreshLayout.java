// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), a pull-to-refresh widget library
// that no registry serves. A plain stand-in: a FrameLayout showing its content and keeping the refresh
// header it is given; it does not follow pull gestures.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SmartRefreshLayout extends FrameLayout {

    private RefreshHeader refreshHeader;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        refreshHeader = header;
        return this;
    }
}
