package com.evretro.view;

/**
 * User list with the login, the unfollow confirmation and the follow progress.
 */
public interface SearchResultListView extends RecyclerListView {

    void openLogin();

    void showUnfollowConfirm(boolean show);

    void showProgress(boolean show, CharSequence message);
}
