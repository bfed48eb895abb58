/*
 * A refreshable list of the participants of one activity, passed in the arguments as "activities"
 * together with "participatorsType", which defaults to 0. An ActivityAttentionPresenter drives
 * auditing, check-in and cancelling. Each of these shows a progress dialog that cannot be
 * cancelled, with its own message and request code: 1 for audit, 2 for check-in, 3 for cancel.
 * Rejecting a participant opens a text dialog with request code 4. The entered text becomes the
 * presenter's remark, and cancelling that dialog asks the presenter to refresh the selected item.
 */
package com.evretro.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;

import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.evretro.R;
import com.evretro.presenter.ActivityAttentionPresenter;
import com.evretro.presenter.BasePresenter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.dialog.EditTextDialogFragment;
import com.evretro.view.ActivityGridView;

public class ActivitiesParticipatorsFragment extends BaseRVModelRefreshListFragment
        implements com.avast.android.dialogs.listeners.NegativeButtonListener, EditTextDialogFragment.InputCallback,ActivityGridView {

    /**
     * The same progressDialog field holds all three progress kinds, so a hide from any operation
     * dismisses whichever progress dialog was shown last.
     */
    DialogFragment progressDialog,rejectDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ActivityAttentionPresenter newPresenter() {
        return new ActivityAttentionPresenter(this);
    }

    @Override
    public ActivitiesJson getActivities() {
        return getArguments().getParcelable("activities");
    }

    @Override
    public int getParticipatorsType() {
        return getArguments().getInt("participatorsType", 0);
    }

    @Override
    public void setAuditing(boolean show, boolean confirm) {
        if (show) {
            String progressMsg = getString(R.string.progress_msg_participator_pass);
            // confirm false turns the audit into a rejection, and the message changes to match.
            if(!confirm) {
                progressMsg = getString(R.string.progress_msg_participator_reject);
            }
            showProgress(progressMsg,1);
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void setCheckingIn(boolean show, boolean checkedIn) {
        if (show) {
            String progressMsg = getString(R.string.progress_msg_participator_check_in);
            // Un-checking uses the generic progress message instead of the check-in one.
            if(!checkedIn) {
                progressMsg = getString(R.string.progress_msg_default);
            }
            showProgress(progressMsg,2);
        } else {
            dismissDialog(progressDialog);
        }
    }

    private void showProgress(CharSequence message,int request) {
        ProgressDialogFragment.ProgressDialogBuilder builder = ProgressDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setTargetFragment(this, request)
                .setCancelable(false);
        progressDialog = showDialog(builder.setMessage(message));
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            showProgress(getString(R.string.progress_msg_participator_cancel),3);
        } else {
            dismissDialog(progressDialog);
        }
    }

    @Override
    public void showRejectDialog() {
        EditTextDialogFragment.EditTextDialogBuilder builder =
                EditTextDialogFragment.builder(getActivity(), getFragmentManager())
                        .setHintRes(R.string.hint_reject_participator)
                        .setCancelable(false)
                        .setPositiveButton(R.string.confirm)
                        .setNegativeButton(R.string.cancel)
                        .setMaxLength(getResources().getInteger(R.integer.activities_participator_reject_mask_length_limit))
                        .setTargetFragment(this, 4);
        rejectDialog = showDialog(builder.setTitle(R.string.dialog_title_reject_activities_participator));
    }

    @Override
    public void onInputEntered(int request, CharSequence charSequence) {
        // Only request 4 is the reject dialog, so any input tagged with another code is ignored.
        if(request==4) {
            ((ActivityAttentionPresenter) presenter).updateRemark(charSequence.toString());
        }
    }

    @Override
    public void onNegativeClick(int request, android.os.Bundle params) {
        // Cancelling the reject dialog sends no remark and has the presenter refresh the selected
        // item instead.
        if(request==4) {
            ((ActivityAttentionPresenter) presenter).refreshSelectedItem();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }
}
