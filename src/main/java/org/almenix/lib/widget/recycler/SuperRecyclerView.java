/*
 * Builds a refreshable list from an inflated layout and adds endless loading to it. A scroll
 * listener watches how close the last attached row is to the end. Once it is within the threshold,
 * the listener sets the loading flag, shows the load-more view and asks the OnLoadMoreListener for
 * more. The caller must then call finishLoading, which clears the flag so the next approach to the
 * end can fire again; stopLoadMore blocks further requests until resetLoadMore. Adapters and
 * headers go through a single HeaderAdapter created on first use.
 */
package org.almenix.lib.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.almenix.recycleviewsupport.adapter.HeaderAdapter;

import org.almenix.lib.R;
import org.almenix.lib.widget.refresh.BounceRefreshLayout;

/**
 * A RecyclerView inside a BounceRefreshLayout, with a progress view, an empty view and a
 * load-more view at the bottom. The adapter is wrapped in a HeaderAdapter for header views.
 */
public class SuperRecyclerView extends FrameLayout {

    private final BounceRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final View progressView;
    private final View emptyView;
    private final View moreProgressView;

    private HeaderAdapter headerAdapter;
    private OnLoadMoreListener onMoreListener;
    /**
     * Threshold in rows from the end; setupMoreListener replaces it.
     */
    private int itemLeftToLoadMore = 1;
    /**
     * Set when a request is sent and cleared only by finishLoading, so one approach to the end
     * yields one request.
     */
    private boolean loading;
    private boolean loadMoreStopped;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = recyclerView.getChildCount();
            // No request while one is pending, after stopLoadMore, or before rows are attached;
            // scroll direction is not checked.
            if (onMoreListener == null || loading || loadMoreStopped || layoutManager == null || visibleItemCount == 0) {
                return;
            }
            int lastVisible = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(visibleItemCount - 1));
            // Positions and counts are in the HeaderAdapter's numbering, with headers included.
            int itemCount = layoutManager.getItemCount();
            // e.g. with a threshold of 1 this fires once the last row is shown.
            if (lastVisible != RecyclerView.NO_POSITION && itemCount - lastVisible <= itemLeftToLoadMore) {
                // Set first so further scroll events during the load send no second request; with
                // threshold 3 and 20 items, position 17 gives 20 − 17 = 3 and fires.
                loading = true;
                moreProgressView.setVisibility(View.VISIBLE);
                onMoreListener.onLoadMore(lastVisible, itemCount, visibleItemCount);
            }
        }
    };

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_super_recycler_view, this);
        refreshLayout = (BounceRefreshLayout) findViewById(R.id.recycler_list_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_list);
        progressView = findViewById(R.id.recycler_list_progress_container);
        emptyView = findViewById(R.id.recycler_list_empty_view);
        moreProgressView = findViewById(R.id.recycler_list_more_container);
        // Attached once here and removed in release.
        recyclerView.addOnScrollListener(scrollListener);
    }

    public BounceRefreshLayout getSwipeToRefresh() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getProgressView() {
        return progressView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getMoreProgressView() {
        return moreProgressView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The first call wraps the adapter; later calls swap the inner adapter inside the same
        // wrapper, so header views survive.
        if (headerAdapter == null) {
            headerAdapter = new HeaderAdapter(adapter);
            recyclerView.setAdapter(headerAdapter);
        } else {
            headerAdapter.setAdapter(adapter);
        }
    }

    public void addHeaderView(View view) {
        if (headerAdapter == null) {
            // Creates the wrapper with no inner adapter so headers can be added first; a later
            // setAdapter fills it.
            setAdapter(null);
        }
        headerAdapter.addHeaderView(view);
    }

    public int getHeaderViewsCount() {
        return headerAdapter == null ? 0 : headerAdapter.getHeaderCount();
    }

    public void setupMoreListener(OnLoadMoreListener listener, int max) {
        onMoreListener = listener;
        // max is compared as itemCount − lastVisible ≤ max.
        itemLeftToLoadMore = max;
    }

    public void setOnMoreListener(OnLoadMoreListener listener) {
        onMoreListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Ends a load: the refresh indicator stops, and the load-more view hides unless load-more was
     * stopped, where it keeps showing its label.
     */
    public void finishLoading() {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (!loadMoreStopped) {
            moreProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * No more data: scrolling to the end no longer asks for more.
     */
    public void stopLoadMore() {
        loadMoreStopped = true;
        // Made visible on purpose; resetLoadMore is the call that hides it again.
        moreProgressView.setVisibility(View.VISIBLE);
    }

    public void resetLoadMore() {
        loadMoreStopped = false;
        moreProgressView.setVisibility(View.GONE);
    }

    public void setRefreshingColorResources(int color1, int color2, int color3, int color4) {
        refreshLayout.setColorSchemeResources(color1, color2, color3, color4);
    }

    /**
     * Detaches the listener, adapter and callbacks; because the wrapper is dropped, a later
     * setAdapter builds a new HeaderAdapter.
     */
    public void release() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setAdapter(null);
        refreshLayout.setOnRefreshListener(null);
        onMoreListener = null;
        headerAdapter = null;
    }
}
