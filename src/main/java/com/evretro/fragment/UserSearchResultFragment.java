/*
 * Shows user search results and opens a user's profile on tap, passing the presenter's item as the
 * "userJson" extra. A positive answer asks the presenter to unfollow, and errors appear as toasts.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.UserFollowPresenter;
import com.evretro.view.SearchSyncView;
import com.almenix.lib.util.ToastUtil;

/**
 * User search results that also confirm unfollowing: setUnfollowConfirmVisible drives the confirm
 * dialog and setProgressVisible a blocking progress dialog.
 */
public class UserSearchResultFragment extends SearchFragment implements com.avast.android.dialogs.listeners.PositiveButtonListener,SearchSyncView {

    android.support.v4.app.DialogFragment unfollowDialog,alertDialog;

    @Override
    public String getPageName() {
        return "page_search_user_result";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh and load-more are switched on after the base setup, but a later search call
        // turns refresh off again.
        setRefreshEnabled(true);
        setLoadMoreEnabled(true);
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        Intent intent=new Intent(getActivity(),UserProfileActivity.class);
        // The header count is subtracted, so that with one header row, position 1 selects the
        // presenter's first item.
        intent.putExtra("userJson", ((UserFollowPresenter) presenter).getItem(position-getHeaderCount()));
        startActivity(intent);
    }

    @Override
    public void setUnfollowConfirmVisible(boolean visible) {
        if(visible) {
            // Request code 0 with this fragment as the target routes the positive button to
            // onPositiveClick below.
            unfollowDialog=showDialogBuilder(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(),getFragmentManager())
                    .setMessage(R.string.alert_msg_unfollow_user)
                    .setCancelable(true)
                    .setNegativeButtonText(R.string.cancel)
                    .setPositiveButtonText(R.string.confirm)
                    .setTargetFragment(this,0)
            );
        }else{
            // Only the dialog most recently stored in unfollowDialog is dismissed.
            dismissDialog(unfollowDialog);
        }
    }

    @Override
    public void setProgressVisible(boolean visible,CharSequence message) {
        // true shows the non-cancelable progress dialog; false dismisses the last one shown.
        if(visible){
            alertDialog=showDialogBuilder(ProgressDialogFragment.newBuilder(getActivity(),getFragmentManager())
                    .setMessage(message)
                    .setCancelable(false));
        }else{
            dismissDialog(alertDialog);
        }
    }

    @Override
    public void showErrorMessage(CharSequence message) {
        ToastUtil.showText(getActivity(), message);
    }

    @Override
    public void onPositiveClick(int dialogCode, Bundle extras) {
        // Code 0 is the unfollow confirm, and any other code does nothing.
        if (dialogCode==0){
            getPresenterHelper();
            ((UserFollowPresenter) presenter).unfollow();
        }
    }

    @Override
    public UserFollowPresenter createPresenter() {
        return new UserFollowPresenter(this);
    }
}
