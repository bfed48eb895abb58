/*
 * Lists follow relations and toggles follow state per row. A non-positive userId means the current
 * user's lists, and a positive one means another user's lists. Selecting an unfollowed row follows
 * it at once, which requires login. Selecting a followed row only stores pendingPosition and asks
 * the view to confirm; unfollow() then sends the change. FollowCallback replaces the affected row
 * with the server's item and clears pendingPosition. The typed FollowAdapter also backs keyword
 * filtering and checked-item selection.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.R;
import com.evretro.adapter.FollowAdapter;
import com.evretro.adapter.listener.OnPositionSelectedListener;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.user.UserFollowJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ToggleListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowPresenter extends ParcelableListPresenter<UserFollowJson, ToggleListView> implements OnPositionSelectedListener {

    public FollowPresenter(ToggleListView view) {
        super(view);
    }

    /**
     * Holds the row index captured when the request was sent. onSuccess writes the returned item
     * back at that index.
     */
    private class FollowCallback implements ResultCallback<UserFollowJson> {

        int position;

        public FollowCallback(int position) {
            this.position = position;
        }

        @Override
        public void onSuccess(UserFollowJson result) {
            if (view == null) {
                return;
            }
            // Clearing pendingPosition means a later unfollow() needs a fresh selection.
            pendingPosition = -1;
            view.setProgressVisible(false, null);
            dataAdapter.setItem(position, result);
        }

        @Override
        public void onFailure(String errMsg, Throwable t) {
            if (view == null) {
                return;
            }
            pendingPosition = -1;
            view.setProgressVisible(false, null);
            view.showError(getErrorMessage(errMsg, t));
        }
    }

    /**
     * Read from the view in onCreate and set to -1 when it equals the current account's uid. After
     * that, a non-positive value always means the user's own lists.
     */
    long userId;
    /**
     * Kept with its concrete type for toggleChecked and getCheckedItems, which are called on it
     * directly.
     */
    FollowAdapter adapter;

    @Override
    protected ListAdapterWrapper<UserFollowJson> createDataAdapter(final ArrayList<UserFollowJson> results) {
        adapter = new FollowAdapter(results, getRequestManager(), view.isFollowStatusShown(),
                view.isMultiSelectEnabled(), this);
        return adapter;
    }

    /**
     * Row waiting for unfollow confirmation; -1 means none.
     */
    int pendingPosition = -1;

    @Override
    public void onPositionSelected(int position) {
        // Reset on every selection, so a confirmation left over from an earlier row is dropped.
        pendingPosition = -1;
        UserFollowJson selectedItem = getItem(position);
        if (selectedItem == null) {
            return;
        }
        // followed may be null. Boolean.TRUE.equals treats null as not followed, so such a row is
        // followed. For example, followed == TRUE gives doFollow false and leads to the confirm
        // path.
        boolean savedDeleting = Boolean.TRUE.equals(selectedItem.user.followed);
        boolean doFollow = !savedDeleting;
        // Login is checked only on the follow path.
        if (doFollow && !hasUser()) {
            view.openLogin();
            return;
        }
        if (doFollow) {
            prepare();
            view.setProgressVisible(true, context.getString(R.string.progress_msg_follow));
            userManager.changeFollowState(selectedItem.user.id, true, new FollowCallback(position));
        } else {
            pendingPosition = position;
            view.setUnfollowConfirmVisible(true);
        }
    }

    public void filter(String keyword) {
        if (dataAdapter != null) {
            dataAdapter.getFilter().filter(keyword);
        }
    }

    @Override
    protected boolean fetchData(PageCallback<UserFollowJson> callback, boolean isRefresh) {
        // A positive userId means another user's lists; the friend list shows following,
        // otherwise followers.
        if (userId > 0) {
            if (view.isFriendList()) {
                userManager.requestFriends(userId, pageNo, pageSize, callback);
            } else {
                userManager.requestFollowers(userId, pageNo, pageSize, callback);
            }
        } else {
            if (view.isFriendList()) {
                userManager.requestFriendsList(pageNo, pageSize, callback);
            } else {
                userManager.requestFollowersList(pageNo, pageSize, callback);
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // userId is read here, after super.onCreate, and before any fetchData of this class uses
        // it.
        userId = view.getUserId();
        //if mine, first make sure that there has a current user
        if (userId <= 0 && !hasUser()) {
            finishHost();
            return;
        }
        //make sure not view mine by id two places
        NoteRecord current = userManager.getCurrentAccount();
        // For example, if the view passes 42 and the current account's uid is 42, userId becomes
        // -1. fetchData then uses requestFriendsList or requestFollowersList instead of the by-id
        // calls.
        userId = current != null && Long.valueOf(userId).equals(current.getUid()) ? -1 : userId;
    }

    /**
     * Toggles only the row's checked state in the adapter; no request is sent.
     */
    public void refreshItem(final int position) {
        if (adapter != null) {
            adapter.toggleChecked(position);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        // For the user's own lists the screen is closed. For another user's lists the adapter is
        // cleared and a refresh load is started.
        if (userId <= 0) {
            finishHost();
        } else {
            if (dataAdapter != null) {
                dataAdapter.clear(true);
            }
            loadData(true, true);
        }
    }

    /**
     * Uses the position stored by onPositionSelected. If it no longer resolves to an item, nothing
     * happens.
     */
    public void unfollow() {
        UserFollowJson deleteData = getItem(pendingPosition);
        if (deleteData == null) {
            return;
        }
        prepare();
        String message = context.getString(R.string.progress_msg_unfollow);
        view.setProgressVisible(true, message);
        userManager.changeFollowState(deleteData.user.id, false, new FollowCallback(pendingPosition));
    }

    /**
     * Returns null before the adapter exists; otherwise returns the rows checked in multi-select
     * mode.
     */
    public ArrayList<UserFollowJson> getItems() {
        return adapter == null ? null : adapter.getCheckedItems();
    }
}
