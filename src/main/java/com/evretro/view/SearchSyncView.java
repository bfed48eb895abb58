package com.evretro.view;

/**
 * User search list that confirms unfollowing and shows a progress dialog while a follow state
 * changes.
 */
public interface SearchSyncView extends SearchListView {

    void openLogin();

    void setProgressVisible(boolean visible, CharSequence message);

    void setUnfollowConfirmVisible(boolean visible);

    void showErrorMessage(CharSequence message);
}
