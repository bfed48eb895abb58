/*
 * A RecyclerView that wraps any adapter it is given in a PageWrapperAdapter and loads data page by
 * page from scroll events. The PageScrollListener registered at construction calls onNearBottom
 * and onReachBottom, which ask the OnLoadNextPageListener for currentPage + 1 and set the loading
 * flag. That flag blocks further requests until setFinishLoad clears it. Because resetState sets
 * lastPage to true, no page is requested until setFinishLoad passes false.
 */
package org.almenix.lib.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import org.almenix.lib.adapter.PageWrapperAdapter;

public class PageRecyclerView extends RecyclerView
        implements PageScrollListener.ScrollCallback {

    private PageScrollListener scrollListener;
    private OnLoadNextPageListener loadNextPageListener;

    private boolean autoLoadNextPage = true;
    private boolean lastPage;

    /**
     * Guards against duplicate requests while a page is in flight; requestNextPage on the last
     * page, setFinishLoad and resetState clear it.
     */
    private boolean loading = false;
    private int currentPage = 1;

    private PageWrapperAdapter wrapperAdapter;

    public interface OnLoadNextPageListener {
        void onLoadNextPage(int nextPage);
    }

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        resetState();
        this.setPageOnScrollListener(new PageScrollListener());
    }

    private void showLoading() {
        if (wrapperAdapter != null) {
            wrapperAdapter.showLoading();
        }
    }

    /**
     * With no listener set, this returns early and loading stays false.
     */
    private void requestNextPage() {
        if (loadNextPageListener == null)
            return;

        if (lastPage) {
            loading = false;
            showNoMore();
        } else {
            loading = true;
            showLoading();
            loadNextPageListener.onLoadNextPage(getNextPage());
        }
    }

    public void showNoMore() {
        if (wrapperAdapter != null) {
            wrapperAdapter.showNoMore();
        }
    }

    @Override
    public void onReachBottom(View view) {
        // Unlike onNearBottom, this path also requires autoLoadNextPage.
        if (autoLoadNextPage && !lastPage && !loading) {
            requestNextPage();
        }
    }

    public void setFooterEnabled(boolean enabled) {
        if (this.wrapperAdapter != null) {
            wrapperAdapter.setFooterEnabled(enabled);
        }
    }

    public void addHeaderViews(int... views) {
        if (wrapperAdapter == null) {
            // Creates the wrapper with a null inner adapter so headers can be added before any
            // real adapter is set.
            setAdapter(null);
        }
        wrapperAdapter.addHeaderViews(getContext(), views);
    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        if (listener instanceof PageScrollListener) {
            this.scrollListener = (PageScrollListener) listener;
        }

        super.addOnScrollListener(listener);
    }

    /**
     * When called from init, wrapperAdapter is still null, so setFooterEnabled has no effect
     * there.
     */
    void resetState() {
        lastPage = true;
        loading = false;
        currentPage = 1;
        setFooterEnabled(false);
    }

    @Override
    public void onNearBottom(View view) {
        if (loading || lastPage)
            return;

        requestNextPage();
    }

    public int getHeaderViewsCount() {
        return this.wrapperAdapter == null ? 0 : wrapperAdapter.getHeaderViewsCount();
    }

    public int getNextPage() {
        return currentPage + 1;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The first call installs the wrapper through super; later calls only swap the inner
        // adapter, so the wrapper and its headers stay attached.
        if (wrapperAdapter == null) {
            wrapperAdapter = new PageWrapperAdapter(this, adapter);
            super.setAdapter(wrapperAdapter);
        } else {
            wrapperAdapter.setInnerAdapter(adapter);
        }
    }

    public void setAutoLoadNextPage(boolean autoLoad) {
        this.autoLoadNextPage = autoLoad;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Example: with currentPage 1 and append true, currentPage becomes 2, so the next request asks
     * for page 3.
     */
    public void setFinishLoad(boolean append, boolean lastPage) {
        if (append) currentPage++;
        loading = false;
        this.lastPage = lastPage;
        if (lastPage) {
            showNoMore();
        } else {
            setFooterEnabled(false);
        }
    }

    public void setListenScrollChange(boolean enable) {
        // scrollListener is non-null after construction because init registers one through
        // addOnScrollListener.
        this.scrollListener.setListenScrollChange(enable);
    }

    public void setOnLoadNextPageListener(OnLoadNextPageListener loadNextPageListener) {
        this.loadNextPageListener = loadNextPageListener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        if (listener instanceof PageScrollListener) {
            // only one paging scroll listener is kept
            if (this.scrollListener != null)
                return;

            this.scrollListener = (PageScrollListener) listener;
        }

        // Unlike addOnScrollListener, which replaces the kept PageScrollListener, this path keeps
        // the first one and drops later ones.
        super.setOnScrollListener(listener);
    }

    public void setPageOnScrollListener(PageScrollListener listener) {
        addOnScrollListener(listener);

        listener.setScrollCallback(this);
    }
}
