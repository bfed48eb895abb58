/*
 * Subclasses SwipeRefreshLayout without changing its behaviour, giving the lists a type of their
 * own.
 */
package org.almenix.lib.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container of the library's lists.
 */
public class BounceRefreshLayout extends SwipeRefreshLayout {

    public BounceRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Used by XML inflation, as in SuperRecyclerView's layout.
     */
    public BounceRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
