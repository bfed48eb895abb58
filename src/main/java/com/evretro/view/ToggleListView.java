package com.evretro.view;

/**
 * Follow list of one user, either followed users or followers, that confirms unfollowing and
 * shows a progress dialog while a follow state changes.
 */
public interface ToggleListView extends RecyclerListView {

    void openLogin();

    void setUnfollowConfirmVisible(boolean visible);

    void setProgressVisible(boolean visible, CharSequence message);

    long getUserId();

    boolean isFriendList();

    boolean isMultiSelectEnabled();

    boolean isFollowStatusShown();

    void showError(CharSequence message);
}
