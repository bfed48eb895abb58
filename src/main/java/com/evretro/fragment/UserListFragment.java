/*
 * Lists users and opens a tapped user through the link router. The view callbacks show or dismiss
 * an unfollow confirm dialog and a progress dialog, and a positive answer to the confirm dialog
 * sends the unfollow to the presenter.
 */
package com.evretro.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.R;
import com.evretro.entity.json.user.UserJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.UserFollowListPresenter;
import com.evretro.util.LinkRouter;
import com.evretro.view.SearchResultListView;

public class UserListFragment extends BaseLoadingRecyclerFragment implements com.avast.android.dialogs.listeners.PositiveButtonListener,SearchResultListView {

    android.support.v4.app.DialogFragment unfollowDialog,alertDialog;

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        // Subtracting the header count turns the adapter position into an index of the presenter's
        // items.
        UserJson userJson= ((UserFollowListPresenter) presenter).getItem(position-getHeaderCount());
        LinkRouter.open(userJson,getActivity());
    }

    @Override
    public void showUnfollowConfirm(boolean show) {
        if(show) {
            // The confirm dialog targets this fragment with request code 0, the code
            // onPositiveClick checks before unfollowing.
            unfollowDialog=showDialogBuilder(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(),getFragmentManager())
                    .setMessage(R.string.alert_msg_unfollow_user)
                    .setCancelable(true)
                    .setNegativeButtonText(R.string.cancel)
                    .setPositiveButtonText(R.string.confirm)
                    .setTargetFragment(this,0)
            );
        }else{
            // Dismisses the dialog most recently shown through this method.
            dismissDialog(unfollowDialog);
        }
    }

    @Override
    public void showProgress(boolean show,CharSequence message) {
        if(show){
            // A progress dialog that cannot be cancelled; a call with false dismisses
            // the one shown last.
            alertDialog=showDialogBuilder(ProgressDialogFragment.newBuilder(getActivity(),getFragmentManager())
                    .setMessage(message)
                    .setCancelable(false));
        }else{
            dismissDialog(alertDialog);
        }
    }

    @Override
    public void onPositiveClick(int dialogCode, Bundle extras) {
        // Only the unfollow confirm uses code 0 here, and other codes are ignored.
        if (dialogCode==0){
            getPresenterHelper();
            ((UserFollowListPresenter) presenter).unfollow();
        }
    }

    @Override
    public UserFollowListPresenter createPresenter() {
        return new UserFollowListPresenter(this);
    }
}
