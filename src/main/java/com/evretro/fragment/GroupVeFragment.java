/*
 * Group verification list where rejecting opens a text input dialog and the entered reason is
 * passed to presenter.submitVerification. showRejectDialog first dismisses any earlier reject
 * dialog, and request code 1 routes the input back to onInputEntered. A progress dialog and toasts
 * report status.
 */
package com.evretro.fragment;

import android.support.v4.app.DialogFragment;

import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.evretro.R;
import com.evretro.entity.json.group.GroupsVerificationJson;
import com.evretro.fragment.dialog.EditTextDialogFragment;
import com.evretro.presenter.GroupVerificationPresenter;
import com.evretro.view.GroupVerificationView;

import org.almenix.lib.util.ToastUtils;

public class GroupVeFragment
        extends BaseLoadingRecyclerFragment<GroupVerificationPresenter>
        implements EditTextDialogFragment.InputCallback, GroupVerificationView {

    DialogFragment rejectDialog;
    DialogFragment progressDialog;

    @Override
    public GroupVerificationPresenter createPresenter() {
        return createGroupVePresenter();
    }

    @Override
    public void showRejectDialog(GroupsVerificationJson selectItem, int i) {
        // Dismisses the previous reject dialog first, so only one is ever tracked.
        dismissDialog(rejectDialog);
        // Input length is capped by the group_ve_reject_msg_limit integer resource.
        rejectDialog=showDialogBuilder(EditTextDialogFragment.builder(getActivity(), this.getFragmentManager())
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .setInputType(1)
                .setTitle(R.string.dialog_title_group_ve_reject)
                .setMaxLength(this.getResources().getInteger(R.integer.group_ve_reject_msg_limit))
                .setTargetFragment(this, 1));
    }

    protected GroupVerificationPresenter createGroupVePresenter() {
        return new GroupVerificationPresenter(this);
    }

    @Override
    public void showMessage(CharSequence message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void showProgress(CharSequence message) {
        // Always shows progress_msg_default rather than the message argument.
        progressDialog=showDialogBuilder(ProgressDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setMessage(R.string.progress_msg_default)
                .setCancelable(false)
                .setCancelableOnTouchOutside(true));
    }

    @Override
    public void hideProgress() {
        dismissDialog(progressDialog);
    }


    @Override
    public void onInputEntered(int requestCode, CharSequence input) {
        if (requestCode==1){
            // A null input is passed on as a null reason, not as an empty string.
            String reason=input!=null?input.toString():null;
            presenter.submitVerification(reason);
            // Forgets the dialog reference once the input arrives.
            rejectDialog=null;
        }
    }
}
