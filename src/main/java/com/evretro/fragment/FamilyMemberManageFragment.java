/*
 * Family member list with edit and delete actions: tapping a row opens the member form, and a
 * delete is confirmed through a dialog. confirmDelete stores the row position and shows the dialog
 * with request code 0. A positive click passes that position to presenter.deleteMember, a negative
 * click drops it, and both reset it to NO_POSITION. showDeleteProgress and hideDeleteProgress show
 * and dismiss a progress dialog.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.listeners.NegativeButtonListener;
import com.avast.android.dialogs.listeners.PositiveButtonListener;
import com.evretro.R;
import com.evretro.UserFamilyMemberFormActivity;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.presenter.FamilyMembersPresenter;
import com.evretro.view.PagerView;

import org.almenix.lib.util.ToastUtils;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.click.OnItemClickListener;

public class FamilyMemberManageFragment
        extends BaseLoadingRecyclerFragment<FamilyMembersPresenter>
        implements NegativeButtonListener,
                   PositiveButtonListener,
                   PagerView {

    DialogFragment deleteDialog;
    DialogFragment progressDialog;
    /**
     * Row waiting for confirmation; NO_POSITION means no delete is pending.
     */
    int pendingDeletePosition = RecyclerView.NO_POSITION;

    @Override
    public FamilyMembersPresenter createPresenter() {
        return createFamilyMembersPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This list has no load-more paging.
        setLoadMoreEnabled(false);
    }

    @Override
    protected void bindRecyclerList(RecyclerView list, OnItemClickListener onItemClickListener) {
        // Replaces the base binding: item clicks go through RecyclerItemClicks, and the divider is
        // added only when isItemDecorationEnabled allows it.
        RecyclerItemClicks
                .attach(list)
                .setOnItemClickListener(onItemClickListener);
        if (isItemDecorationEnabled()) {
            list.addItemDecoration(createDividerDecoration());
        }
    }

    @Override
    public void onItemClick(RecyclerView list, View itemView, int position, long id) {
        // Subtracts header rows from the adapter position. A null item opens nothing.
        FamilyMembersJson selectItem = presenter.getItem(position - getHeaderCount());
        if (selectItem != null) {
            Intent intent = new Intent(getActivity(), UserFamilyMemberFormActivity.class);
            // The whole member object goes into the intent under familyMembers.
            intent.putExtra("familyMembers", selectItem);
            startActivity(intent);
        }
    }

    protected FamilyMembersPresenter createFamilyMembersPresenter() {
        return new FamilyMembersPresenter(this);
    }

    @Override
    public void showError(CharSequence message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void confirmDelete(int position) {
        // Stored before the dialog shows, because the button callbacks later receive only the
        // request code.
        pendingDeletePosition = position;
        // Target request code 0 routes the buttons back to onPositiveClick and onNegativeClick,
        // which both check for 0.
        deleteDialog = showDialogBuilder(SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setTitle(R.string.dialog_title_family_member_del)
                .setMessage(R.string.alert_msg_family_member_del)
                .setTargetFragment(this, 0)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel));
    }

    @Override
    public void showDeleteProgress() {
        // The reference is kept so that hideDeleteProgress can dismiss this dialog.
        progressDialog = showDialogBuilder(ProgressDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setMessage(R.string.progress_msg_del_family_member)
                .setCancelable(false)
                .setCancelableOnTouchOutside(true));
    }

    @Override
    public void hideDeleteProgress() {
        dismissDialog(progressDialog);
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle params) {
        if (requestCode == 0) {
            // Cancel only forgets the pending row.
            pendingDeletePosition = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle params) {
        if (requestCode == 0) {
            presenter.deleteMember(pendingDeletePosition);
            // Resets after forwarding, so a later click passes NO_POSITION instead of the old row.
            pendingDeletePosition = RecyclerView.NO_POSITION;
        }
    }


}
