/*
 * Lets headers and footers sit around any adapter by wrapping it in a HeaderAdapter before handing
 * it to RecyclerView. Each setAdapter or swapAdapter builds a new wrapper through wrapAdapter and
 * copies across the views held by the previous one, so headers added before an adapter is set
 * carry into it.
 */
package com.almenix.recycleviewsupport.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.almenix.recycleviewsupport.adapter.HeaderAdapter;

/**
 * A RecyclerView support header view and footer view.
 *
 */
public class HeaderRecyclerView extends RecyclerView {
    private HeaderAdapter headerFooterAdapter;

    public HeaderRecyclerView(Context context) {
        this(context, null);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void ensureHeaderFooterAdapter() {
        if (headerFooterAdapter == null) {
            // Holds headers added before any adapter is set; this wrapper is not attached and
            // wraps no adapter until setAdapter copies its views into a real one.
            headerFooterAdapter = new HeaderAdapter(null);
        }
    }

    /**
     * Overridable so a subclass can return its own wrapper type, provided it still copies the old
     * headers and footers.
     */
    protected HeaderAdapter wrapAdapter(HeaderAdapter oldAdapter, Adapter adapter) {
        final HeaderAdapter headerAdapter = new HeaderAdapter(adapter);
        headerAdapter.copyHeaders(oldAdapter);
        headerAdapter.copyFooters(0, oldAdapter);
        return headerAdapter;
    }

    public void addHeaderView(View view) {
        ensureHeaderFooterAdapter();
        headerFooterAdapter.addHeaderView(view);
    }

    public int getFooterViewsCount() {
        return headerFooterAdapter == null ? 0 : headerFooterAdapter.getFooterCount();
    }

    public int getHeaderViewsCount() {
        return headerFooterAdapter == null ? 0 : headerFooterAdapter.getHeaderCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        // With the wrapper dropped, headers and footers added before detaching are not carried
        // into the next setAdapter, and both counts read 0 until new ones are added.
        headerFooterAdapter = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        headerFooterAdapter = wrapAdapter(headerFooterAdapter, adapter);
        super.setAdapter(headerFooterAdapter);
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleViews) {
        headerFooterAdapter = wrapAdapter(headerFooterAdapter, adapter);
        super.swapAdapter(headerFooterAdapter, removeAndRecycleViews);
    }
}
