package com.evretro.view;

import com.evretro.entity.json.SearchAllResultsJson;

/**
 * Screen showing combined search results with loading and empty states.
 */
public interface SearchAllView extends BaseView {

    void refresh();

    void showResults(SearchAllResultsJson results);

    void showEmptyState(boolean empty, CharSequence text);

    /**
     * Sets an item of the given type; the type codes are not defined here.
     */
    void setItem(int type, Object o);

    void setLoading(boolean loading);

    Object getItem(int position);

    void showNoMore();
}
