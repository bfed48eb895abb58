// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry reachable here serves:
// a pull-to-refresh layout built on the support library's SwipeRefreshLayout, with the members this
// app calls. The header's colours colour the refresh spinner.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private RefreshHeader refreshHeader;
    // Named in full: inside this class the simple name is SwipeRefreshLayout's own listener type.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        // The header is only kept and never added as a view, so SwipeRefreshLayout's own spinner
        // shows instead; SmartRefreshLayout places the header view above its content.
        refreshHeader = header;
        if (header instanceof MaterialHeader && ((MaterialHeader) header).getColorSchemeColors().length > 0) {
            setColorSchemeColors(((MaterialHeader) header).getColorSchemeColors());
        }
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return refreshHeader;
    }

    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        // success is ignored and the spinner just stops, whereas SmartRefreshLayout hands it to
        // the header to show how the refresh ended.
        setRefreshing(false);
        return this;
    }

    /**
     * Shows the refresh indicator and reports a refresh after delayed ms; false when refreshing is
     * off or already running.
     */
    @Override
    public boolean autoRefresh(int delayed) {
        if (!isEnabled() || isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        }, delayed);
        return true;
    }
}
