/*
 * Wraps a RecyclerView adapter in HeaderAdapter and manages one footer, inflated on first use.
 * showLoading and showNoMore set the footer's progress and label, then make sure it is attached;
 * setFooterEnabled attaches or removes it. The RecyclerView is kept only as the inflation parent
 * for layout params and for its context.
 */
package org.almenix.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.almenix.recycleviewsupport.adapter.HeaderAdapter;

import org.almenix.lib.R;

/**
 * HeaderAdapter of a paged list: header rows from layouts, and one footer row that shows either
 * the loading progress or the no-more label.
 */
public class PageWrapperAdapter extends HeaderAdapter {

    private final RecyclerView recyclerView;
    private View footerView;
    private boolean footerEnabled;

    public PageWrapperAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        super(adapter);
        this.recyclerView = recyclerView;
    }

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    public int getHeaderViewsCount() {
        return getHeaderCount();
    }

    public void addHeaderViews(Context context, int... layoutIds) {
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int layoutId : layoutIds) {
            // Inflating against recyclerView gives the right layout params; attach stays false
            // because the adapter places the view.
            addHeader(inflater.inflate(layoutId, recyclerView, false));
        }
    }

    public void setFooterEnabled(boolean enabled) {
        // Skipping an unchanged state avoids replacing the footer views again; showFooter relies
        // on the footer being the same view, edited in place.
        if (footerEnabled == enabled) return;
        footerEnabled = enabled;
        setFooterViews(enabled ? new View[]{getFooterView()} : new View[0]);
    }

    public void showLoading() {
        showFooter(true, R.string.lib_load_more_progress_label);
    }

    public void showNoMore() {
        showFooter(false, R.string.lib_load_more_no_more_label);
    }

    private void showFooter(boolean loading, int labelRes) {
        View footer = getFooterView();
        footer.findViewById(R.id.recycler_list_more_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((TextView) footer.findViewById(R.id.recycler_list_more_label)).setText(labelRes);
        setFooterEnabled(true);
    }

    private View getFooterView() {
        if (footerView == null) {
            // Inflated once and reused, so later label changes show in the attached footer.
            footerView = LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.lib_page_footer, recyclerView, false);
        }
        return footerView;
    }
}
