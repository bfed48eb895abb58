/*
 * Adds pull-to-refresh to BaseRecyclerListFragment and sends both pulls and load-more through one
 * onRefreshState hook. onViewCreated first lets the base class wire the list, then finds the
 * SmartRefreshLayout and registers the refresh listener. autoRefresh records whether a
 * programmatic refresh started, and the listener reads that flag once to tell such refreshes apart
 * from pulls. setLoadingState stops the refresh before passing the result on to the list's
 * load-more row.
 */
package com.almenix.recycleviewsupport.fragment;

import android.os.Bundle;
import android.view.View;

import com.almenix.recycleviewsupport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * BaseRecyclerListFragment inside a SmartRefreshLayout. Pulling reports onRefreshState(true,
 * false) and reaching the end reports onRefreshState(false, false); an automatic refresh reports
 * onRefreshState(true, true).
 */
public abstract class BaseRefreshListFragment extends BaseRecyclerListFragment {

    private SmartRefreshLayout refreshLayout;
    /**
     * Set by autoRefresh and consumed by the next refresh callback.
     */
    private boolean autoRefreshing;

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // Read and then cleared, so only the first refresh after a started autoRefresh reports
            // automatic; a later pull reports false.
            boolean automatic = autoRefreshing;
            autoRefreshing = false;
            onRefreshState(true, automatic);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.rvs_refresh_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout root may itself be the refresh layout; otherwise it is found by id, and the
        // layout must contain one because it is used without a null check.
        refreshLayout = view instanceof SmartRefreshLayout
                ? (SmartRefreshLayout) view
                : (SmartRefreshLayout) view.findViewById(R.id.recycler_list_refresh);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Runs after refreshListener is registered, so a listener set here replaces it and with it
        // the onRefreshState calls.
        setupRefreshLayout(refreshLayout);
    }

    @Override
    public void onDestroyView() {
        refreshLayout = null;
        super.onDestroyView();
    }

    protected void setupRefreshLayout(SmartRefreshLayout refreshLayout) {
    }

    /**
     * A load is asked for: refresh for a new first page, else the next page; automatic when the
     * refresh was started by code rather than by pulling.
     */
    public void onRefreshState(boolean refresh, boolean automatic) {
    }

    @Override
    protected void onLoadMore() {
        onRefreshState(false, false);
    }

    @Override
    public void setLoadingState(boolean success, boolean noMoreData) {
        if (refreshLayout != null) {
            // Called on every load result, whether a pull or a load-more started it.
            refreshLayout.finishRefresh(success);
        }
        super.setLoadingState(success, noMoreData);
    }

    public void setPullEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        setPullEnabled(enabled);
    }

    public boolean autoRefresh(int delayed) {
        if (refreshLayout == null) {
            return false;
        }
        // The flag takes autoRefresh's result, so a refused start leaves it false. For example,
        // autoRefresh(0) returning true makes the next refresh callback call onRefreshState(true,
        // true).
        autoRefreshing = refreshLayout.autoRefresh(delayed);
        return autoRefreshing;
    }
}
