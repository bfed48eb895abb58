/*
 * Adds a load-more row at the end of the list and asks a listener for the next page as the user
 * scrolls near the end. wrapAdapter wraps every adapter in a LoadMoreAdapter whose last position
 * is that row, backed by one shared LoadMoreHolder. On every scroll event checkLoadMore compares
 * the last visible position with the item count. Within the threshold and while not already
 * loading, it shows the progress label and calls onLoadMore. The caller must then call
 * onLoadComplete, which clears the loading flag and shows the no-more-data label or hides the row;
 * no further request is made before that.
 */
package com.almenix.recycleviewsupport.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almenix.recycleviewsupport.R;
import com.almenix.recycleviewsupport.adapter.HeaderAdapter;
import com.almenix.recycleviewsupport.holder.LoadMoreHolder;

import java.util.List;

/**
 * A RecyclerView supports load more.
 *
 */
public class LoadMoreRecyclerView extends EmptyRecyclerView {

    private int loadMoreLayoutId;
    private int progressLabelResId;
    private int noMoreDataLabelResId;
    /**
     * The default 1 is preloadCount 0 plus one, matching what setLoadMoreLabels stores.
     */
    private int loadMoreThreshold = 1;
    private LoadMoreAdapter loadMoreAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled;
    /**
     * Set when a load starts and cleared only by onLoadComplete, so a burst of scroll events fires
     * onLoadMore once.
     */
    private boolean isLoading;
    /**
     * While true, checkLoadMore shows the no-more-data label instead of loading, until
     * onLoadComplete passes false.
     */
    private boolean hasNoMoreData;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private int[] lastPositions;

        private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so both branches end in the same
            // lookup.
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                return gridLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                return linearLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                final StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                return findLastVisiblePositionStaggered(staggeredGridLayoutManager);
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are " +
                        "LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        private int findLastVisiblePositionStaggered(StaggeredGridLayoutManager layoutManager) {
            if (lastPositions == null || lastPositions.length != layoutManager.getSpanCount()) {
                // Sized from the span count when first used, and again whenever the span count
                // changes.
                lastPositions = new int[layoutManager.getSpanCount()];
            }
            layoutManager.findLastVisibleItemPositions(lastPositions);
            // Each span reports its own last visible item, so the largest of them marks how far
            // down the list has been shown.
            return maxValue(lastPositions);
        }

        private int maxValue(int[] array) {
            // An empty array yields Integer.MIN_VALUE.
            int value = Integer.MIN_VALUE;
            for (int item : array) {
                value = item > value ? item : value;
            }
            return value;
        }

        private void checkLoadMore() {
            if (loadMoreAdapter == null) {
                return;
            } else if (!loadMoreEnabled || onLoadMoreListener == null) {
                // With loading disabled or no listener, the row is hidden and nothing is
                // requested.
                setLoadMoreVisible(false);
                return;
            } else if (hasNoMoreData) {
                showNoMoreData();
                return;
            }

            final LayoutManager layoutManager = getLayoutManager();
            final int lastVisibleItemPosition = findLastVisiblePosition(layoutManager);
            final int childCount = layoutManager.getChildCount();
            final int contentItemCount = layoutManager.getItemCount();

            // Example with the default threshold 1: 20 positions, the last (19) being the
            // load-more row, and last visible 19 gives remain 1, which triggers a load; with
            // preloadCount 2 the threshold is 3 and loading starts once position 17 is visible.
            final int remainItemCount = contentItemCount - lastVisibleItemPosition;

            // touched loadMoreThreshold, or last position when itemCount > child count.
            if ((remainItemCount <= loadMoreThreshold || (remainItemCount == 0 && contentItemCount > childCount))
                    && !isLoading) {
                isLoading = true;
                if (onLoadMoreListener != null) {
                    showLoadMoreView();
                    onLoadMoreListener.onLoadMore();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore();
        }
    };

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(scrollListener);

        // Sets the bundled layout and labels and a threshold of 1, so a load starts when the last
        // position becomes visible.
        setDefaultLoadMoreLabels(0);

        // The pool keeps no load-more holders, so each time the row is needed RecyclerView calls
        // onCreateViewHolder, which always returns the one shared holder.
        getRecycledViewPool().setMaxRecycledViews(LoadMoreAdapter.getLoadMoreViewType(), 0);
    }

    private void showLoadMoreView() {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.showLoading();
        }
    }

    @Override
    protected HeaderAdapter wrapAdapter(HeaderAdapter oldAdapter, Adapter adapter) {
        // The layout id is read here, so setLoadMoreLabels must run before setAdapter or
        // swapAdapter for a new layout to apply; each wrap inflates a fresh view and replaces
        // loadMoreAdapter.
        final View loadMoreView = LayoutInflater.from(getContext()).inflate(loadMoreLayoutId, this, false);
        loadMoreAdapter = new LoadMoreAdapter(adapter, loadMoreView, progressLabelResId, noMoreDataLabelResId);
        loadMoreAdapter.copyFooters(0, oldAdapter);
        loadMoreAdapter.copyHeaders(oldAdapter);
        return loadMoreAdapter;
    }

    /**
     * Replaces the base check, which tests for a count of zero and so would see the load-more row
     * as an item.
     */
    @Override
    protected void updateEmptyView() {
        if (emptyView != null && loadMoreAdapter != null) {
            // The last position always maps to the load-more row, so a count of 1 or less means no
            // other row is present.
            final boolean showEmptyView = loadMoreAdapter.getItemCount() <= 1;
            showEmptyState(showEmptyView);
            // when show empty view, should hide load more view.
            if (loadMoreAdapter != null && showEmptyView) {
                setLoadMoreVisible(false);
            }
        }
    }

    /**
     * @param loadMoreLayoutId    the loadMoreView's layout resId
     * @param progressLabelResId  the label resId when progress
     * @param noMoreDataLabelResId the label resId when no more data
     * @param preloadCount         preload count from the last
     */
    public void setLoadMoreLabels(int loadMoreLayoutId, int progressLabelResId,
                                     int noMoreDataLabelResId, int preloadCount) {
        this.loadMoreLayoutId = loadMoreLayoutId;
        this.progressLabelResId = progressLabelResId;
        this.noMoreDataLabelResId = noMoreDataLabelResId;
        // Stored one higher than preloadCount: 0 loads when the last position becomes visible, 2
        // loads when the position two before it does.
        this.loadMoreThreshold = preloadCount + 1;
    }

    /**
     * @param preloadCount preload count from last
     */
    public void setDefaultLoadMoreLabels(int preloadCount) {
        setLoadMoreLabels(R.layout.rvs_simple_load_more,
                R.string.rvs_load_more_progress_label, R.string.rvs_no_more_data_label, preloadCount);
    }

    /**
     * Must be called after each onLoadMore to clear the loading flag; noMoreData stays in force
     * and blocks further loads until a later call passes false.
     */
    public void onLoadComplete(boolean success, boolean noMoreData) {
        isLoading = false;
        hasNoMoreData = noMoreData;
        if (!loadMoreEnabled) {
            setLoadMoreVisible(false);
        } else if (noMoreData) {
            showNoMoreData();
        } else {
            setLoadMoreVisible(false);
        }
    }

    public void showNoMoreData() {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.showNoMore();
        }
    }

    public void setLoadMoreVisible(boolean visible) {
        if (loadMoreAdapter != null) {
            loadMoreAdapter.setLoadMoreShown(visible);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Grid managers get their span lookup wrapped so the load-more row fills a whole line; the
        // span count is captured here and not read again.
        if (layout instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new LoadMoreSpanSizeLookup(spanSizeLookup,
                    gridLayoutManager.getSpanCount()));
        }
        super.setLayoutManager(layout);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (loadMoreAdapter != null) {
            // Shows or hides the row at once; while disabled, checkLoadMore also hides it on each
            // scroll.
            loadMoreAdapter.setLoadMoreShown(loadMoreEnabled);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        onLoadMoreListener = loadMoreListener;
    }

    public static interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static class LoadMoreAdapter extends HeaderAdapter {
        private final LoadMoreHolder loadMoreViewHolder;

        private LoadMoreAdapter(Adapter adapter, View loadMoreView, int progressLabelResId, int noMoreDataLabelResId) {
            super(adapter, null, null, getLoadMoreViewType() - 1);
            // The single holder for the load-more row, built from the inflated view instead of by
            // the wrapped adapter.
            this.loadMoreViewHolder = new LoadMoreHolder(loadMoreView, getLoadMoreViewType(),
                    progressLabelResId, noMoreDataLabelResId);
        }

        static int getLoadMoreViewType() {
            return Integer.MAX_VALUE;
        }

        void setLoadMoreShown(boolean shown) {
            loadMoreViewHolder.setLoadMoreVisible(shown);
        }

        boolean isLoadMoreItem(int position) {
            return getItemViewType(position) == loadMoreViewHolder.position;
        }

        @Override
        public int getFooterCount() {
            // One extra footer for the load-more row, so getFooterViewsCount includes it.
            return super.getFooterCount() + 1;
        }

        void showLoading() {
            loadMoreViewHolder.showLoading();
        }

        void showNoMore() {
            loadMoreViewHolder.showNoMore();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position but the last goes to the header, footer and wrapped-adapter logic;
            // the last always maps to the load-more type.
            return position < getItemCount() - 1 ?
                    super.getItemViewType(position) : loadMoreViewHolder.position;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The load-more row is not bound by position; its content changes only through
            // showLoading, showNoMore and setLoadMoreShown.
            if (holder == loadMoreViewHolder) {
                return;
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List payloads) {
            if (holder == loadMoreViewHolder) {
                return;
            }
            super.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Hands back the same holder on every call instead of inflating a new one.
            if (viewType == loadMoreViewHolder.position) {
                bindFooterHolder(loadMoreViewHolder);
                return loadMoreViewHolder;
            } else {
                return super.onCreateViewHolder(parent, viewType);
            }
        }
    }

    private class LoadMoreSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private GridLayoutManager.SpanSizeLookup delegate;
        private int spanCount;

        LoadMoreSpanSizeLookup(GridLayoutManager.SpanSizeLookup delegate, int spanCount) {
            this.delegate = delegate;
            this.spanCount = spanCount;
        }

        @Override
        public int getSpanSize(int position) {
            // Example with spanCount 3: the load-more row spans 3 and other positions use the
            // wrapped lookup's size; with no wrapped lookup every position, the load-more row
            // included, spans 1.
            if (delegate != null) {
                return (loadMoreAdapter != null && loadMoreAdapter.isLoadMoreItem(position)) ?
                        spanCount : delegate.getSpanSize(position);
            } else {
                return 1;
            }
        }
    }
}
