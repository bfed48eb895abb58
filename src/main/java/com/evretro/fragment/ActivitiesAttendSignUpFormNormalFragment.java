/*
 * Sign-up form for a non-ticket activity: a list of family members under a header that holds an
 * add-member button and an age-limit text. onCreateView sets up the list and builds the header
 * through createContentView, and the presenter later calls showMembers to put the member adapter
 * under that header and fill the mobile input. Deleting is two-step. confirmDeleteMember stores
 * the position and opens a dialog with request code 2. A positive answer passes that position to
 * presenter.removeFamilyMember, and either answer resets it to -1. showDeleteProgress and
 * hideDeleteProgress bracket the removal.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.UserFamilyMemberFormActivity;
import com.evretro.adapter.AttendSignUpMemberAdapter;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.ActivitiesAttendFormPresenter;
import com.evretro.view.PagedListView;
import com.almenix.recycleviewsupport.decoration.DividerDecoration;

public class ActivitiesAttendSignUpFormNormalFragment extends ActivitiesSignUpFragment<PagedListView, ActivitiesAttendFormPresenter> implements PagedListView {

    @BindView(R.id.attend_sign_up_members)
    RecyclerView members;
    View addFamilyMemberButton;
    TextView ageLimitDesc;

    /**
     * -1 means no delete is pending; it holds the position passed to confirmDeleteMember until the
     * dialog is answered.
     */
    int pendingDeletePosition = -1;

    android.support.v4.app.DialogFragment progressDialog;
    android.support.v4.app.DialogFragment confirmDialog;

    /**
     * A null bound becomes -1, so the "> 0" tests in updateAgeLimitText treat a missing bound,
     * like 0, as absent.
     */
    private int intValueOrNegativeOne(Integer v) {
        return v == null ? -1 : v;
    }

    /**
     * Picks one of four formats from the bounds. Min 3 and max 6 use the "between" format with "3"
     * and "6". Min 3 and max 3 use the "eq" format. Only min 3 uses "larger_eq_than", and no
     * bounds leave the text empty. forceAgeLimit true picks the non-raw format; false or null
     * picks the raw one.
     */
    private void updateAgeLimitText() {
        String limitDesc = "";
        ActivitiesJson activities = getSyncData().activities;
        int aimin = intValueOrNegativeOne(activities.minChildAge);
        int aimax = intValueOrNegativeOne(activities.maxChildAge);
        boolean expected = Boolean.TRUE.equals(activities.forceAgeLimit);
        if (aimin > 0 && aimax > 0) {
            if (aimin == aimax) {
                if (expected) {
                    limitDesc += getString(R.string.activities_attend_sign_up_age_limit_eq_format, String.valueOf(aimin));
                } else {
                    limitDesc += getString(R.string.activities_attend_sign_up_age_raw_limit_eq_format, String.valueOf(aimin));
                }
            } else {
                if (expected) {
                    limitDesc += getString(R.string.activities_attend_sign_up_age_limit_between_format, String.valueOf(aimin), String.valueOf(aimax));
                } else {
                    limitDesc += getString(R.string.activities_attend_sign_up_age_raw_limit_between_format, String.valueOf(aimin), String.valueOf(aimax));
                }
            }
        } else if (aimin > 0) {
            if (expected) {
                limitDesc += getString(R.string.activities_attend_sign_up_age_limit_larger_eq_than_format, String.valueOf(aimin));
            } else {
                limitDesc += getString(R.string.activities_attend_sign_up_age_raw_limit_larger_eq_than_format, String.valueOf(aimin));
            }
        } else if (aimax > 0) {
            if (expected) {
                limitDesc += getString(R.string.activities_attend_sign_up_age_limit_smaller_eq_than_format, String.valueOf(aimax));
            } else {
                limitDesc += getString(R.string.activities_attend_sign_up_age_raw_limit_smaller_eq_than_format, String.valueOf(aimax));
            }
        }
        ageLimitDesc.setText(limitDesc);
    }

    /**
     * Converts a holder's adapter position to an index in the member list by removing the header
     * rows; with no headerAdapter nothing is subtracted.
     */
    @Override
    public int getPositionOf(RecyclerView.ViewHolder item) {
        return item.getAdapterPosition() - (headerAdapter == null ? 0 : headerAdapter.getHeaderCount());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, RecyclerView parent, int layoutRes) {
        View header = super.createContentView(inflater, parent, layoutRes);
        // The add-member button opens UserFamilyMemberFormActivity.
        addFamilyMemberButton = ButterKnife.findById(header, R.id.attend_sign_up_add_family_member);
        addFamilyMemberButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openFamilyMemberForm();
            }
        });
        ageLimitDesc = (TextView) ButterKnife.findById(header, R.id.activities_attend_sign_up_normal_age_limit_desc);
        // Requires getSyncData().activities to be non-null by the time the header is built.
        updateAgeLimitText();
        return header;
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle arg) {
        switch (requestCode) {
            // Code 2 is the request code that confirmDeleteMember gives its dialog, so this branch
            // answers only that dialog.
            case 2: {
                // Uses the position saved before the dialog opened, then clears it so a later
                // answer cannot reuse it.
                presenter.removeFamilyMember(pendingDeletePosition);
                pendingDeletePosition = -1;
                break;
            }
        }
    }

    @Override
    public ActivitiesAttendFormPresenter createPresenter() {
        return new ActivitiesAttendFormPresenter(this);
    }

    protected void openFamilyMemberForm() {
        Intent open = new Intent(getActivity(), UserFamilyMemberFormActivity.class);
        startActivity(open);
    }

    /**
     * Skipped while the list is not bound; the header count is subtracted from the given position
     * before scrolling.
     */
    @Override
    public void scrollToPosition(int position) {
        if (members != null) {
            members.scrollToPosition(position - headerAdapter.getHeaderCount());
        }
    }

    @Override
    public void showMembers( AttendSignUpMemberAdapter adapter, String mobile) {
        // Replaces only the wrapped adapter, so the header built in createContentView stays above
        // the members.
        headerAdapter.setAdapter(adapter);
        mobileInput.setText(mobile);
    }

    @Override
    public void showDeleteProgress() {
        // Shows the delete progress dialog; hideDeleteProgress dismisses it.
        progressDialog = buildDialog(ProgressDialogFragment.newBuilder(getActivity(), getFragmentManager())
                .setMessageResource(R.string.progress_msg_del_family_member)
                .setCancelableOnTouchOutside(true)
                .setCancelable(false));
    }

    @Override
    public void hideDeleteProgress() {
        dismissDialog(progressDialog);
    }

    @Override
    public void confirmDeleteMember(int position) {
        // Stored before the dialog opens because the answer arrives later in onPositiveClick or
        // onNegativeClick, which carry only the request code.
        pendingDeletePosition = position;
        confirmDialog = buildDialog(com.avast.android.dialogs.fragment.SimpleDialogFragment.createBuilder(getActivity(), getFragmentManager())
                .setTitle(R.string.dialog_title_family_member_del)
                .setMessage(R.string.alert_msg_family_member_del)
                .setTargetFragment(this, 2)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel));
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle arg) {
        switch (requestCode) {
            // Cancelling discards the pending position so no removal follows.
            case 2: {
                pendingDeletePosition = -1;
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_attend_sign_up_normal, container, false);
        ButterKnife.bind(this,contentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setStackFromEnd(false);
        members.setLayoutManager(linearLayoutManager);
        members.setItemAnimator(null);
        members.addItemDecoration(DividerDecoration.Builder.ofResource(getActivity(), R.color.common_list_divider)
                .setDividerSize(1)
                .setOffsets(getResources().getDimensionPixelSize(R.dimen.content_padding_lr),0)
                .setFirstFlag(true)
                .setFilter(new DividerDecoration.PositionFilter() {

                    @Override
                    public boolean accept(int position) {
                        // The first three positions get no divider; every row from position 3 on
                        // does.
                        return !(position == 0 || position == 1 || position == 2);
                    }

                })
                .build());
        // Runs after the layout manager and decoration are set. It also fills the age-limit text,
        // so getSyncData must already be available here.
        createContentView(inflater,members, R.layout.view_activities_attend_sign_up_normal_header);
        return contentView;
    }

}
