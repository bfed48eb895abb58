/*
 * Hosts a LoadMoreRecyclerView from an inflated layout and wires it to an empty TextView, a
 * progress container and overridable hooks. onCreateView inflates getLayoutId(), then
 * onViewCreated looks up the views and applies the layout manager, the click binding, the adapter
 * and the load-more setting. onDestroyView drops the view references. The adapter field outlives
 * the view, so setAdapter may be called at any time, and the adapter is attached again each time a
 * view is made. The public setters that touch views do nothing while no view exists.
 */
package com.almenix.recycleviewsupport.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almenix.recycleviewsupport.R;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.widget.LoadMoreRecyclerView;

/**
 * A list fragment on a LoadMoreRecyclerView with an empty view and a progress view. An adapter set
 * before the view exists is attached when it is made.
 */
public abstract class BaseRecyclerListFragment extends Fragment {

    private LoadMoreRecyclerView recyclerView;
    private TextView emptyView;
    private View progressView;
    /**
     * Kept apart from the RecyclerView so it survives onDestroyView and is attached again by the
     * next onViewCreated.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Forwards list taps to the overridable onItemClick; as a final field it is the same instance
     * for every view the fragment makes.
     */
    private final OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView parent, View view, int position, long id) {
            BaseRecyclerListFragment.this.onItemClick(parent, view, position, id);
        }
    };

    /**
     * Routes the list's end-of-scroll signal to the overridable onLoadMore, the same instance for
     * every view.
     */
    private final LoadMoreRecyclerView.OnLoadMoreListener loadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            BaseRecyclerListFragment.this.onLoadMore();
        }
    };

    /**
     * An overriding layout must hold a LoadMoreRecyclerView with id recycler_list and a TextView
     * with id recycler_list_empty_view, because both are cast after lookup; the progress ids are
     * used behind null checks.
     */
    protected int getLayoutId() {
        return R.layout.rvs_recycler_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler_list);
        emptyView = (TextView) view.findViewById(R.id.recycler_list_empty_view);
        progressView = view.findViewById(R.id.recycler_list_progress_container);
        // Optional: a layout without this id simply skips the styling hook.
        View progressBar = view.findViewById(R.id.recycler_list_progress);
        if (progressBar != null) {
            styleProgressBar(progressBar);
        }
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setOnLoadMoreListener(loadMoreListener);
        // Runs before the adapter is set; an override replaces the default click helper, and taps
        // then reach onItemClick only if the override passes clickListener on.
        bindRecyclerList(recyclerView, itemClickListener);
        // Attaches an adapter that setAdapter stored before the view existed, or one kept from an
        // earlier view.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        // Read from the hook each time a view is made, so a value given earlier to
        // setLoadMoreEnabled does not carry over to a new view.
        recyclerView.setLoadMoreEnabled(isLoadMoreEnabled());
    }

    @Override
    public void onDestroyView() {
        // Cleared so the fragment holds no views of a destroyed hierarchy; the adapter field is
        // kept.
        recyclerView = null;
        emptyView = null;
        progressView = null;
        super.onDestroyView();
    }

    /**
     * Called once per onViewCreated; override it to use a grid or another layout manager.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * The default wiring passes the fragment's click forwarder to the helper returned by
     * RecyclerItemClicks.addTo.
     */
    protected void bindRecyclerList(RecyclerView recyclerList, OnItemClickListener clickListener) {
        RecyclerItemClicks.addTo(recyclerList).setOnItemClickListener(clickListener);
    }

    /**
     * Styles the list's progress bar; called once the view is made.
     */
    protected void styleProgressBar(View progressBar) {
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * The list scrolled to its end while load-more is on.
     */
    protected void onLoadMore() {
    }

    /**
     * Reached through itemClickListener; the default does nothing.
     */
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The identity check skips re-setting the adapter the list already has; with no view, only the
     * field changes and onViewCreated attaches it later.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        if (recyclerView != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Nothing happens without a view, and headers are not remembered, so they must be added again
     * for each new view.
     */
    public void addHeaderView(View view) {
        if (recyclerView != null) {
            recyclerView.addHeaderView(view);
        }
    }

    /**
     * Changes only the current view; a new view reads isLoadMoreEnabled() again.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.setLoadMoreEnabled(enabled);
        }
    }

    public void setLoadMoreVisible(boolean visible) {
        if (recyclerView != null) {
            recyclerView.setLoadMoreVisible(visible);
        }
    }

    /**
     * Ends a load: the load-more row hides, or shows its no-more label when noMoreData.
     */
    public void setLoadingState(boolean success, boolean noMoreData) {
        if (recyclerView != null) {
            recyclerView.onLoadComplete(success, noMoreData);
        }
    }

    /**
     * With contentShown the list shows and the progress view hides; else the other way round.
     */
    public void setLoadingVisible(boolean contentShown) {
        if (progressView != null) {
            // The list turns INVISIBLE rather than GONE, so it keeps its place in the layout while
            // the progress shows.
            progressView.setVisibility(contentShown ? View.GONE : View.VISIBLE);
            recyclerView.setVisibility(contentShown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The text of the empty view, e.g. the error of the last load; null clears it.
     */
    public void setMessage(CharSequence message) {
        if (emptyView != null) {
            emptyView.setText(message);
        }
    }

    public void showEmptyView(CharSequence message, Drawable icon) {
        // The icon goes above the text by default.
        showEmptyView(message, icon, Gravity.TOP);
    }

    /**
     * The empty view's text with the icon on the gravity side of it (LEFT, RIGHT, BOTTOM, else top);
     * nulls clear both.
     */
    public void showEmptyView(CharSequence message, Drawable icon, int gravity) {
        if (emptyView != null) {
            emptyView.setText(message);
            // The arguments are left, top, right, bottom. For example, gravity LEFT gives (icon,
            // null, null, null), while TOP, CENTER or any other value gives (null, icon, null,
            // null).
            emptyView.setCompoundDrawablesWithIntrinsicBounds(gravity == Gravity.LEFT ? icon : null,
                    gravity == Gravity.LEFT || gravity == Gravity.RIGHT || gravity == Gravity.BOTTOM ? null : icon,
                    gravity == Gravity.RIGHT ? icon : null, gravity == Gravity.BOTTOM ? icon : null);
        }
    }

    /**
     * Back to the state before any load: nothing loading, the progress view hidden.
     */
    public void resetView() {
        // Ends any running load as failed without the no-more label, then shows the list again.
        setLoadingState(false, false);
        setLoadingVisible(true);
    }
}
