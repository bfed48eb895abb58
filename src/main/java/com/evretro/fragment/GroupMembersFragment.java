/*
 * Group member list: tapping a row opens the member's profile, and removing a member goes through
 * a confirm dialog. confirmRemoveMember remembers the member and shows the dialog with request
 * code 1. A positive click then asks the presenter to remove that member, and the success or error
 * callbacks clear it. The remembered member is saved in the instance state, so a confirmation that
 * outlives recreation still has its member. The group and the list mode come from the "group" and
 * "memberType" arguments.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.listeners.PositiveButtonListener;
import com.evretro.R;
import com.evretro.UserProfileActivity;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.json.group.GroupsMemberJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.presenter.GroupMemberPresenter;
import com.evretro.view.GroupMemberPresenterView;

import org.almenix.lib.util.ToastUtils;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;
import com.almenix.recycleviewsupport.click.RecyclerItemClicks;
import com.almenix.recycleviewsupport.click.OnItemClickListener;

public class GroupMembersFragment
        extends BaseLoadingRecyclerFragment<GroupMemberPresenter>
        implements PositiveButtonListener,
        GroupMemberPresenterView {

    DialogFragment confirmDialog;
    DialogFragment progressDialog;
    /**
     * Member waiting for confirmation or removal; null once a removal reports success or error.
     */
    GroupsMemberJson lastDeletedMember;

    @Override
    public GroupMemberPresenter createPresenter() {
        return createGroupMembersPresenter();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending member only on recreation. A fresh start leaves it null.
        if(savedInstanceState!=null){
            lastDeletedMember=savedInstanceState.getParcelable("lastDelMember");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key lastDelMember must match the one read in onCreate.
        outState.putParcelable("lastDelMember", lastDeletedMember);
    }

    protected GroupMemberPresenter createGroupMembersPresenter() {
        return new GroupMemberPresenter(this);
    }

    @Override
    protected boolean isItemDecorationEnabled() {
        // Dividers are off for this list, so bindRecyclerList adds no decoration.
        return false;
    }

    @Override
    protected void bindRecyclerList(RecyclerView list, OnItemClickListener onItemClickListener) {
        // Attaches click handling directly rather than through the parent's binding.
        RecyclerItemClicks.attach(list).setOnItemClickListener(onItemClickListener);
        if (isItemDecorationEnabled()) {
            list.addItemDecoration(createDividerDecoration());
        }
    }



    @Override
    protected RecyclerView.ItemDecoration createDividerDecoration() {
        // One-pixel divider aligned to the member nickname view and drawn to both edges.
        return DividerDecoration.Builder
                .from(getActivity(), R.color.common_list_divider)
                .size(1)
                .showLastDivider(true)
                .alignToView(R.id.item_group_member_nickname, 0)
                .drawEdges(true, true)
                .build();
    }



    @Override
    public void onItemClick(RecyclerView list, View itemView, int position, long id) {

        // The header count and the raw position go to getItemAt separately, unlike the other lists
        // that subtract the count here.
        GroupsMemberJson item = presenter.getItemAt(this.getHeaderCount(), position);
        if (item!=null) {
            // Opens the profile of the member's user object, not the membership record.
            UserJson selUser = item.member;
            Intent intent = new Intent(getActivity(), UserProfileActivity.class);
            intent.putExtra("userJson", selUser);
            startActivity(intent);
        }

    }

    @Override
    public PhotoRecord getGroup() {
        // Read from the arguments on every call, so arguments must be set.
        return getArguments().getParcelable("group");
    }

    /**
     * The list's mode, from the "memberType" argument: 0 browses, 1 is the silence white list.
     */
    @Override
    public int getMemberType() {
        return getArguments().getInt("memberType", 0);
    }

    @Override
    public int getListHeaderCount() {
        // Exposes the same header count that item clicks use.
        return getHeaderCount();
    }

    @Override
    public void confirmRemoveMember(GroupsMemberJson member) {
        // Saved before showing the dialog, because the positive click carries only the request
        // code.
        lastDeletedMember=member;
        confirmDialog= showDialogBuilder(SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setTargetFragment(this, 1)
                .setTitle(R.string.dialog_title_del_group_member)
                .setMessage(R.string.alert_msg_group_member_del)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel));
    }

    @Override
    public void showRemoveProgress() {
        // The reference is kept so that hideRemoveProgress can dismiss this dialog.
        progressDialog= showDialogBuilder(ProgressDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setMessage(R.string.progress_msg_del_group_member)
                .setCancelable(false));
    }

    @Override
    public void hideRemoveProgress() {
        dismissDialog(progressDialog);
    }

    @Override
    public void showRemoveSuccess() {
        ToastUtils.show(getActivity(), R.string.alert_msg_group_member_del_success);
        lastDeletedMember=null;
    }

    @Override
    public void showRemoveError(CharSequence message) {
        // Shows the fixed error string rather than the message argument, and ends the pending
        // removal.
        ToastUtils.show(getActivity(), R.string.alert_msg_group_member_del_error);
        lastDeletedMember=null;
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle params) {
        if (requestCode==1){
            // A cancel leaves lastDeletedMember set until the next confirmRemoveMember replaces
            // it.
            presenter.removeMember(lastDeletedMember);
        }
    }


}
