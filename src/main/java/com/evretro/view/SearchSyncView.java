package com.evretro.view;

/**
 * Search list with reset, loading and empty states.
 */
public interface SearchSyncView extends SearchListView {

    void openLogin();

    void showEmptyState(boolean empty, CharSequence text);

    void setLoading(boolean loading);

    void showErrorMessage(CharSequence message);
}
