package com.evretro.view;

/**
 * Search result list with reset, loading and empty states.
 */
public interface SearchResultListView extends RecyclerListView {

    void openLogin();

    void setLoading(boolean loading);

    void showEmptyState(boolean empty, CharSequence text);
}
