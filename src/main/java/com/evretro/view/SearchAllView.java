package com.evretro.view;

import com.evretro.entity.json.SearchAllResultsJson;

/**
 * Screen showing combined search results, with the follow progress and the unfollow
 * confirmation.
 */
public interface SearchAllView extends BaseView {

    void openLoginToFollow();

    void showResults(SearchAllResultsJson results);

    void showProgress(boolean show, CharSequence message);

    /**
     * Replaces the result item at this position.
     */
    void setItem(int position, Object item);

    void showUnfollowConfirm(boolean show);

    Object getItem(int position);

    void hideLoading();
}
