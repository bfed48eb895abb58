// Stand-in for Glide's recyclerview-integration RecyclerViewPreloader: Maven Central serves that
// artifact only from 4.0.0 on, built on Glide 4, and none for Glide 3.7.0 (whose ListPreloader
// listens to an AbsListView only). This one feeds a RecyclerView's scroll to Glide 3's ListPreloader.
package com.bumptech.glide.integration.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

public final class RecyclerViewPreloader<T> extends RecyclerView.OnScrollListener {

    private final ListPreloader<T> listPreloader;
    private int lastFirstVisible = -1;
    private int lastVisibleCount = -1;
    private int lastItemCount = -1;

    /**
     * The requests come from the model provider's builders, which already belong to the caller's
     * RequestManager, so Glide 3's preloader needs no manager of its own.
     */
    public RecyclerViewPreloader(RequestManager requestManager, ListPreloader.PreloadModelProvider<T> modelProvider,
                                 ListPreloader.PreloadSizeProvider<T> sizeProvider, int maxPreload) {
        listPreloader = new ListPreloader<>(modelProvider, sizeProvider, maxPreload);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int visibleCount = Math.abs(firstVisible - layoutManager.findLastVisibleItemPosition());
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (firstVisible != lastFirstVisible || visibleCount != lastVisibleCount || itemCount != lastItemCount) {
            listPreloader.onScroll(null, firstVisible, visibleCount, itemCount);
            lastFirstVisible = firstVisible;
            lastVisibleCount = visibleCount;
            lastItemCount = itemCount;
        }
    }
}
