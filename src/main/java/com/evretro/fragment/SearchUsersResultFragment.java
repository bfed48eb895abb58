/*
 * Shows user search results from SearchUsersPresenter and opens UserProfileActivity for a tapped
 * user. Through the view interface, the presenter drives two dialogs: a progress dialog that
 * cannot be cancelled, and an unfollow confirmation targeted at this fragment. Each dialog is kept
 * in a field so the matching hide call can dismiss it. navigateToLogin lets the presenter send the
 * user to the login screen.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.evretro.LoginActivity;
import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.entity.json.user.SearchUserJson;
import com.evretro.presenter.SearchUsersPresenter;
import com.evretro.view.SearchUsersResultView;

public class SearchUsersResultFragment extends SearchResultFragment implements SearchUsersResultView {

    /**
     * Each field keeps only the dialog shown last. A second show overwrites the reference, so the
     * hide call dismisses only the newest dialog.
     */
    DialogFragment followDialog;
    DialogFragment progressDialog;

    @Override
    protected SearchUsersPresenter createListPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentShown(true);
        setRefreshEnabled(true);
    }

    @Override
    public void onItemClick(RecyclerView l, View v, int position, long id) {
        Intent intent=new Intent(getActivity(), UserProfileActivity.class);
        // The list item is a SearchUserJson, and only its user field goes into the "userJson"
        // extra.
        intent.putExtra("userJson",((SearchUserJson) ((SearchUsersPresenter) listPresenter).getItem(position-getHeaderViewsCount())).user);
        startActivity(intent);
    }

    protected SearchUsersPresenter newPresenter() {
        return new SearchUsersPresenter(this);
    }

    @Override
    public void showProgress(boolean loading, CharSequence msg) {
        if (loading) {
            // The dialog cannot be cancelled, so it stays open until showProgress(false) dismisses
            // it.
            progressDialog = showDialog(ProgressDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setMessage(msg)
                    .setCancelable(false));
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void showUnfollowDialog(boolean show) {
        if (show) {
            SimpleDialogFragment.SimpleDialogBuilder builder= SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                    .setMessage(R.string.alert_msg_unfollow_user)
                    .setCancelable(true)
                    .setNegativeButtonText(R.string.cancel)
                    .setPositiveButtonText(R.string.confirm);
            // Sets this fragment as the target, with request code 0, so the dialog's button
            // results are delivered back here.
            followDialog = showDialog( builder.setTargetFragment(this, 0));
        } else {
            dismissDialog(followDialog);
        }
    }

    @Override
    public void navigateToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
