/*
 * Shows the users one person follows, or that person's followers, through a FollowPresenter.
 * Fragment arguments configure the userId, friend or follower mode, multi-select and follow-status
 * display, and the presenter reads them back through the getters. In multi-select mode a tap is
 * handed to the presenter instead of opening a profile, and getSelectedUsers returns the
 * presenter's items. The presenter also drives the unfollow confirmation (request code 0) and a
 * non-cancellable progress dialog; confirming calls unfollow.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.entity.json.user.UserFollowJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.FollowPresenter;
import com.evretro.view.ToggleListView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.click.OnItemClickListener;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

import java.util.ArrayList;

public class UserFollowFragment extends BaseLoadingRecyclerFragment implements com.avast.android.dialogs.listeners.PositiveButtonListener, ToggleListView {

    DialogFragment unfollowDialog, progressDialog;

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        // The raw adapter position is passed here, while the profile path below subtracts the
        // header count.
        if (isMultiSelectEnabled()) {
            ((FollowPresenter) presenter).refreshItem(position);
            return;
        }
        UserFollowJson followJson = ((FollowPresenter) presenter).getItem(position - getHeaderCount());
        if (followJson == null) return;
        Intent targetIntent = new Intent(getActivity(), UserProfileActivity.class);
        targetIntent.putExtra("userJson", followJson.user);
        startActivity(targetIntent);
    }

    @Override
    protected void bindRecyclerList(RecyclerView recyclerView, OnItemClickListener itemClickListener) {
        // The base binding is replaced entirely: only the click listener and the optional divider
        // are attached.
        RecyclerItemClicks.attach(recyclerView).setOnItemClickListener(itemClickListener);
        if (isItemDecorationEnabled())
            recyclerView.addItemDecoration(createDividerDecoration());
    }

    public void filterByName(String name) {
        ((FollowPresenter) presenter).filter(name);
    }

    @Override
    public void setUnfollowConfirmVisible(boolean visible) {
        if (visible)
            unfollowDialog = showDialogBuilder(SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setMessage(R.string.alert_msg_unfollow_user)
                    .setCancelable(true)
                    .setNegativeButtonText(R.string.cancel)
                    .setPositiveButtonText(R.string.confirm)
                    .setTargetFragment(UserFollowFragment.this, 0)
            );
        else dismissDialog(unfollowDialog);
    }

    @Override
    protected void updateLoadState(boolean showProgress, int page, CharSequence msg) {
        // While loading, the first page (page 0 or below) shows the followed or follower empty
        // message; later pages clear it.
        if (showProgress) setMessage(page > 0 ? null :
                getString(isFriendList() ? R.string.empty_msg_user_followed : R.string.empty_msg_user_follower));
        else super.updateLoadState(false, page, msg);
    }

    @Override
    public void setProgressVisible(boolean visible, CharSequence msg) {
        // The progress dialog shows msg and cannot be cancelled.
        if (visible)
            progressDialog = showDialogBuilder(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                    .setMessage(msg)
                    .setCancelable(false)
            );
        else dismissDialog(progressDialog);
    }

    @Override
    public void showError(CharSequence message) {
        // Errors are shown as a toast rather than in the list.
        ToastUtil.showText(getActivity(), message);
    }

    @Override
    public void onPositiveClick(int which, Bundle extras) {
        // Request code 0 is the unfollow confirmation built in setUnfollowConfirmVisible.
        if (which == 0) ((FollowPresenter) presenter).unfollow();
    }

    public FollowPresenter createFollowAdapter() {
        return new FollowPresenter(this);
    }

    @Override
    public long getUserId() {
        Bundle args = getArguments();
        // -1 when there are no arguments or no "userId".
        return args != null ? args.getLong("userId", -1) : -1;
    }

    @Override
    public boolean isFriendList() {
        Bundle args = getArguments();
        // Defaults to true, so the list shows followers only when "friendsData" is explicitly
        // false.
        return args == null || args.getBoolean("friendsData", true);
    }

    @Override
    public boolean isMultiSelectEnabled() {
        Bundle args = getArguments();
        // Multi-select stays off unless the argument is present and true.
        return args != null && args.getBoolean("multiSelectEnabled", false);
    }

    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        return DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider)
                .size(1)
                .showLastDivider(true)
                .insetEnabled(true, true)
                .build();
    }

    @Override
    public boolean isFollowStatusShown() {
        Bundle args = getArguments();
        // Follow status is hidden unless the argument is present and true.
        return args != null && args.getBoolean("showFollowStatus", false);
    }

    public ArrayList<UserFollowJson> getSelectedUsers() {
        // Delegates entirely to FollowPresenter.getItems; any selection filtering happens there.
        return ((FollowPresenter) presenter).getItems();
    }

    @Override
    public BasePresenter createPresenter() {
        return createFollowAdapter();
    }
}
