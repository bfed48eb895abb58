/*
 * Adapts list-based header and footer views to HeaderAdapter's array constructor; each list is
 * copied into an array, and a null list is passed on as null rather than as an empty array.
 */
package org.almenix.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almenix.recycleviewsupport.adapter.HeaderAdapter;

import java.util.List;

/**
 * HeaderAdapter built from lists of header and footer views; either list may be null.
 */
public class HeaderFooterAdapter extends HeaderAdapter {

    public HeaderFooterAdapter(RecyclerView.Adapter adapter, List<View> headers, List<View> footers) {
        super(adapter, headers == null ? null : headers.toArray(new View[0]),
                footers == null ? null : footers.toArray(new View[0]));
    }
}
