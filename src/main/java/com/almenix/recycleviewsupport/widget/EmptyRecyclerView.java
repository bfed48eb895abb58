/*
 * Shows a separate empty view in place of the list whenever the attached adapter has no items, and
 * can also hide the list itself. setAdapter and swapAdapter move one data observer from the old
 * wrapped adapter to the new one. Each insert, remove or full change it hears calls
 * updateEmptyView, which passes the result to showEmptyState. showEmptyState sets both
 * visibilities from the hide flags and tells the listener only when the empty view really flips.
 * Nothing happens until setEmptyView has been called.
 */
package com.almenix.recycleviewsupport.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView supports empty view.
 *
 */
public class EmptyRecyclerView extends HeaderRecyclerView {
    private boolean hideSelfWhenEmpty = true;
    private boolean hideSelfWithInvisible = true;
    private boolean hideEmptyViewWithInvisible = false;
    private RecyclerView.Adapter adapter;
    View emptyView;
    private OnEmptyViewVisibilityChangeListener emptyViewListener;
    /**
     * Only these three callbacks recheck the count; plain range changes and moves keep the count
     * the same and are not observed.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void updateEmptyView() {
        if (emptyView != null && this.adapter != null) {
            showEmptyState(this.adapter.getItemCount() == 0);
        }
    }

    /**
     * Show or hide empty view manually
     */
    public void showEmptyState(boolean showEmptyView) {
        if (emptyView == null) {
            return;
        }
        // Worked out before the visibility changes: it compares the requested state with whether
        // the empty view is VISIBLE right now, so hiding an already GONE or INVISIBLE empty view
        // gives false and the listener stays silent.
        boolean shouldNotify = (showEmptyView != (emptyView.getVisibility() == View.VISIBLE));
        emptyView.setVisibility(showEmptyView ? View.VISIBLE :
                hideEmptyViewWithInvisible ? View.INVISIBLE : View.GONE);
        // While the empty view shows, the list becomes INVISIBLE or GONE according to
        // hideSelfWithInvisible; otherwise it is made VISIBLE again.
        if (hideSelfWhenEmpty) {
            setVisibility(showEmptyView ?
                    (hideSelfWithInvisible ? View.INVISIBLE : View.GONE) : View.VISIBLE);
        }

        if (emptyViewListener != null && shouldNotify) {
            emptyViewListener.onEmptyViewVisibilityChanged(showEmptyView, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregister from the previous wrapper before super.setAdapter replaces it, or the old
        // adapter would keep calling updateEmptyView.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        // Read back from getAdapter because the superclass wraps the argument in a new
        // HeaderAdapter; the observer goes on that wrapper, which exists even when the argument is
        // null.
        this.adapter = getAdapter();
        if (this.adapter != null) {
            this.adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        updateEmptyView();
    }

    @Override
    public void swapAdapter(RecyclerView.Adapter adapter, boolean removeAndRecycleExistingViews) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        this.adapter = getAdapter();
        if (this.adapter != null) {
            this.adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * invisible Empty View or gone it
     */
    public void setHideEmptyViewWithInvisible(boolean hideEmptyViewWithInvisible) {
        this.hideEmptyViewWithInvisible = hideEmptyViewWithInvisible;
    }

    /**
     * Read on the next showEmptyState call; the current visibility is not reapplied here.
     */
    public void setHideSelfWhenEmpty(boolean hideSelfWhenEmpty) {
        this.hideSelfWhenEmpty = hideSelfWhenEmpty;
    }

    public void setHideSelfWithInvisible(boolean hideSelfWithInvisible) {
        this.hideSelfWithInvisible = hideSelfWithInvisible;
    }

    public void setOnEmptyViewVisibilityChangeListener(OnEmptyViewVisibilityChangeListener emptyViewListener) {
        this.emptyViewListener = emptyViewListener;
    }

    public static interface OnEmptyViewVisibilityChangeListener {
        void onEmptyViewVisibilityChanged(boolean showEmptyView, RecyclerView recyclerView);
    }
}
