package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;

import com.almenix.recycleviewsupport.adapter.HeaderAdapter;
import com.evretro.presenter.PagedPresenter;
import com.evretro.view.RecyclerListView;

/**
 * Maps the load result callbacks onto the shared loading and load-more UI.
 */
public abstract class BaseLoadingRecyclerFragment<P extends PagedPresenter> extends BaseRefreshRecyclerFragment<P> implements RecyclerListView {

    @Override
    public void finishLoad(int count, boolean hasMore) {
        handleLoadResult(true, hasMore, count, null);
    }

    @Override
    public void setTitle(CharSequence title) {

    }

    @Override
    public void failLoad(int count, boolean hasMore, CharSequence message) {
        handleLoadResult(false, hasMore, count, message);
    }

    /**
     * The rows the header adapter shows before the presenter's items: a list position less this
     * is the item's index.
     */
    protected int getHeaderCount() {
        RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
        return adapter instanceof HeaderAdapter ? ((HeaderAdapter) adapter).getHeaderCount() : 0;
    }

    protected void updateLoadState(boolean enabled, int position, CharSequence message) {
        if (!enabled) setMessage(message);
        else setMessage(null);
    }

    protected void handleLoadResult(boolean enabled, boolean state, int position, CharSequence message) {
        // The second argument is the inverse of state. Load-more stays visible only when position
        // > 0.
        setLoadingState(enabled, !state);
        updateLoadState(enabled, position, message);
        setLoadingVisible(true);
        setLoadMoreVisible(position > 0);
        onLoadFinished();
    }

    /**
     * A load has ended, with or without items.
     */
    public void onLoadFinished() {
    }

    /**
     * Reloads the first page, through the pull-to-refresh when it can run.
     */
    public void refresh() {
        if (!autoRefresh(0)) onRefreshState(true, true);
    }

    @Override
    public void onRefreshState(boolean enabled, boolean automatic) {
        // Called for its side effect of setting the presenter field. If there is still no
        // presenter, the view is reset instead of loading data.
        getPresenterHelper();
        // The second flag is true only for a refresh that is enabled and was not automatic.
        if (presenter != null) presenter.loadData(enabled, enabled && !automatic);
        else {
            resetView();
        }
    }

    @Override
    public void setSelected(boolean selected, boolean callFromUILogic) {
        if (callFromUILogic)
            setPullEnabled(false);
    }
}
