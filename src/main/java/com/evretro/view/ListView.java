package com.evretro.view;

import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView list with refresh, load-more, empty state and adapter control.
 */
public interface ListView extends BaseView {

    void setRefreshing(boolean refreshing);

    void setMoreEnabled(boolean moreEnabled);

    void setLoadingState(boolean loading,boolean more);

    void hideEmpty();

    void showEmpty();

    void setScore(Float score);

    void openLogin();

    void setAdapter(RecyclerView.Adapter adapter);
}
