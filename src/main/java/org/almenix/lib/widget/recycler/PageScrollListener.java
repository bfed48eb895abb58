/*
 * Turns scroll events into two callbacks using one measure, the number of adapter rows after the
 * last attached child. Forward scrolling within two rows of the end reports onNearBottom on every
 * scroll event, and settling idle on the final row reports onReachBottom;
 * setListenScrollChange(false) mutes both.
 */
package org.almenix.lib.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reports when a list scrolls close to its last row, and when it comes to rest on it.
 */
public class PageScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left before the end at which onNearBottom is reported. */
    private static final int NEAR_BOTTOM_ROWS = 2;

    public interface ScrollCallback {
        void onReachBottom(View view);

        void onNearBottom(View view);
    }

    private ScrollCallback scrollCallback;
    private boolean listenScrollChange = true;

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void setListenScrollChange(boolean enable) {
        this.listenScrollChange = enable;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && listenScrollChange && scrollCallback != null
                && rowsAfterLastVisible(recyclerView) == 0) {
            scrollCallback.onReachBottom(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only rightward or downward movement counts, so scrolling back up near the end stays
        // quiet.
        if ((dx > 0 || dy > 0) && listenScrollChange && scrollCallback != null
                && rowsAfterLastVisible(recyclerView) <= NEAR_BOTTOM_ROWS) {
            scrollCallback.onNearBottom(recyclerView);
        }
    }

    private static int rowsAfterLastVisible(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = recyclerView.getChildCount();
        // Max value marks an unknown position, so neither callback fires.
        if (layoutManager == null || childCount == 0) return Integer.MAX_VALUE;
        int last = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1));
        // With 20 items, position 17 last gives 20 − 1 − 17 = 2, near the bottom; position 19
        // gives 0, the bottom.
        return last == RecyclerView.NO_POSITION ? Integer.MAX_VALUE : layoutManager.getItemCount() - 1 - last;
    }
}
