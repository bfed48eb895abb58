/*
 * One callback; SuperRecyclerView passes the last visible position, the item count and the child
 * count when it asks for more.
 */
package org.almenix.lib.widget.recycler;

/**
 * Called by SuperRecyclerView when its list has scrolled to within the load-more threshold of the
 * end.
 */
public interface OnLoadMoreListener {
    void onLoadMore(int maxLastVisiblePosition, int recyclerViewItemCount, int visibleItemCount);
}
