/*
 * Renders one participant of an activity in a list row, with the name, phone, family members,
 * adult and child counts, a coloured status label and the remark. The manageMode flag given to the
 * constructor decides which action bar is inflated from the ViewStub. Manage mode gets cancel,
 * check-in and absent buttons, and audit mode gets pass and reject buttons; the other mode's
 * button fields stay null. A button tap disables its group and posts an event on the default
 * EventBus carrying this holder, so a subscriber decides what happens next. bindItem sets
 * visibility and enabled state again from the data and the shared activity.
 */
package com.evretro.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evretro.R;
import com.evretro.entity.json.activities.ActivitiesAttendStatus;
import com.evretro.entity.json.activities.ActivitiesAttentionJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.Relationship;
import com.evretro.event.activity.HolderClickEvent;
import com.evretro.event.activity.HolderStateEvent;
import com.evretro.event.activity.HolderToggleEvent;
import com.evretro.widget.SimpleFamilyMembersView;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.recycleviewsupport.holder.ItemHolder;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesParticipatorManageHolder extends ItemHolder<ActivitiesAttentionJson> {

    /**
     * Activity the row belongs to; its start time, server time, user limit, attendee count and
     * price flag steer binding. It can be replaced through setActivities.
     */
    ActivitiesJson activities;

    /**
     * Fixed by the constructor's layout choice: bindItem reads it to pick which button fields to
     * touch, and only that mode's fields are non-null.
     */
    boolean manageMode;

    /**
     * Set only in manage mode and null in audit mode, like absentButton, manageActionView and
     * cancelButton.
     */
    public Button checkInButton;

    public Button absentButton;

    public View manageActionView;

    /**
     * Set only in audit mode and null in manage mode, like passButton and auditActionView.
     */
    public Button rejectButton;

    public Button passButton;

    public View auditActionView;

    @BindView(R.id.item_activities_participator_children)
    SimpleFamilyMembersView children;
    @BindView(R.id.item_activities_participator_statistics)
    TextView statistics;

    @BindView(R.id.item_activities_participator_nickname)
    TextView nickname;
    @BindView(R.id.item_activities_participator_contact_mobile)
    TextView contactMobile;
    @BindView(R.id.item_activities_participator_status)
    TextView status;

    @BindView(R.id.item_activities_participator_remark)
    TextView remark;

    /**
     * Inflated once in the constructor; inflate() replaces the stub in the hierarchy, so the
     * layout resource must be set before it and it cannot be inflated again.
     */
    @BindView(R.id.item_activities_participator_action_stub)
    ViewStub actionStub;

    public Button cancelButton;

    public ActivitiesParticipatorManageHolder(ViewGroup parent, ActivitiesJson activities, boolean manageMode) {
        super(R.layout.item_activities_participator_manage, parent);
        ButterKnife.bind(this, this.itemView);
        this.activities = activities;
        this.manageMode = manageMode;
        if (manageMode) {
            // Manage layout: the three action buttons are looked up in the inflated view and wired
            // to cancelAttend, checkIn and markAbsent.
            actionStub.setLayoutResource(R.layout.view_item_activities_participator_manage_action_manage);
            View manageView = actionStub.inflate();
            cancelButton = (Button) manageView.findViewById(R.id.item_activities_participator_action_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAttend();
                }
            });
            checkInButton = (Button) manageView.findViewById(R.id.item_activities_participator_action_check_in);
            checkInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkIn();
                }
            });
            absentButton = (Button) manageView.findViewById(R.id.item_activities_participator_action_absent);
            absentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markAbsent();
                }
            });
            manageActionView = manageView.findViewById(R.id.item_activities_participator_action_manage);
        } else {
            // Audit layout: only pass and reject exist, wired to pass() and reject().
            actionStub.setLayoutResource(R.layout.view_item_activities_participator_manage_action_audit);
            View auditView = actionStub.inflate();
            rejectButton = (Button) auditView.findViewById(R.id.item_activities_participator_action_reject);
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reject();
                }
            });
            passButton = (Button) auditView.findViewById(R.id.item_activities_participator_action_pass);
            passButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pass();
                }
            });
            auditActionView = auditView.findViewById(R.id.item_activities_participator_action_audit);
        }
    }

    /**
     * Disables both audit buttons before posting, so further taps on this row post nothing until a
     * rebind enables them again. The true flag marks approval, and reject() posts false.
     */
    protected void pass() {
        disableAuditButtons();
        EventBus.getDefault().post(new HolderToggleEvent(this, true));
    }

    protected void reject() {
        disableAuditButtons();
        EventBus.getDefault().post(new HolderToggleEvent(this, false));
    }

    /**
     * Disables the whole manage bar, then posts a HolderStateEvent with true for check-in;
     * markAbsent posts false.
     */
    protected void checkIn() {
        disableManageButtons();
        EventBus.getDefault().post(new HolderStateEvent(this, true));
    }

    protected void markAbsent() {
        disableManageButtons();
        EventBus.getDefault().post(new HolderStateEvent(this, false));
    }

    private void disableAuditButtons() {
        passButton.setEnabled(false);
        rejectButton.setEnabled(false);
    }

    /**
     * Cancel is included, so any one manage action locks all three buttons until bindItem enables
     * them again.
     */
    private void disableManageButtons() {
        checkInButton.setEnabled(false);
        absentButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    /**
     * Unlike the other actions, no flag is sent; the subscriber tells rows apart by the holder
     * inside HolderClickEvent.
     */
    protected void cancelAttend() {
        disableManageButtons();
        EventBus.getDefault().post(new HolderClickEvent(this));
    }

    @Override
    protected void bindItem(ActivitiesAttentionJson data, int position) {
        this.nickname.setText(data.participator.nickName);
        // Null becomes an empty string, so a recycled row does not keep the previous participant's
        // number.
        this.contactMobile.setText(data.phoneNumber == null ? "" : data.phoneNumber.toString());
        this.children.setFamilyMembers(data.activitiesAttentionFamilies);
        this.updateStatistics(data);
        this.updateStatus(data);
        this.remark.setText(data.attendRemark);

        if (manageMode) {
            manageActionView.setVisibility(View.VISIBLE);
            // A difference of zero or less means the start time is at or before the server time.
            // For example, a start of 10:00 against a server time of 10:05 gives −5 minutes, which
            // hides check-in and absent and leaves cancel only for PASS rows.
            if (activities.startTime.getTime() - activities.serverTime.getTime() <= 0) {
                checkInButton.setVisibility(View.GONE);
                absentButton.setVisibility(View.GONE);
                if (data.attentionStatus == ActivitiesAttendStatus.PASS) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setEnabled(true);
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
            } else if (data.attentionStatus == ActivitiesAttendStatus.PASS) {
                ViewAlphaUtil.setVisibleForViews(true, checkInButton, absentButton, cancelButton);
                ViewAlphaUtil.setEnabledForViews(true, checkInButton, absentButton, cancelButton);
            } else {
                // The action bar is hidden for this row only; the next bind makes it visible
                // again before deciding.
                manageActionView.setVisibility(View.GONE);
            }
        } else {
            auditActionView.setVisibility(View.VISIBLE);
            // Only DEFAULT rows get an audit bar; a null status fails this comparison and hides
            // the bar.
            if (data.attentionStatus == ActivitiesAttendStatus.DEFAULT) {
                // A null attendee count is treated as 0.
                final int alreadyAttended= this.activities.alreadyAttend == null ? 0: this.activities.alreadyAttend;
                // A userLimit of 0 or less means no cap, so the buttons stay enabled. With
                // userLimit 20 and 20 attendees, 20 − 20 = 0 and both buttons are disabled; with
                // 19 attendees, 20 − 19 = 1 and they are enabled.
                if (this.activities.userLimit>0 && this.activities.userLimit-alreadyAttended==0) {
                    disableAuditButtons();
                } else {
                    passButton.setEnabled(true);
                    rejectButton.setEnabled(true);
                }
            } else {
                // As in manage mode, the audit bar is hidden for this row only and shown again
                // for later rows bound to this holder.
                auditActionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the status to a colour and a label string. A null status is shown as DEFAULT.
     */
    private void updateStatus(ActivitiesAttentionJson data) {
        final ActivitiesAttendStatus status = data.attentionStatus == null ? ActivitiesAttendStatus.DEFAULT : data.attentionStatus;
        int textColor = 0;
        String textStatus = null;
        Context context = this.itemView.getContext();
        switch (status) {
            case DEFAULT:
                // Boolean.TRUE.equals treats a null hasPriceInfo as false, so the plain default
                // label is used.
                if (Boolean.TRUE.equals(this.activities.hasPriceInfo)) {
                    textColor = ContextCompat.getColor(context, R.color.attend_status_default_need_pay);
                    textStatus = context.getString(R.string.attend_status_default_need_pay);
                } else {
                    textColor = ContextCompat.getColor(context, R.color.attend_status_default);
                    textStatus = context.getString(R.string.attend_status_default);
                }
                break;
            case PASS:
                textColor = ContextCompat.getColor(context, R.color.attend_status_pass);
                textStatus = context.getString(R.string.attend_status_pass);
                break;
            case NOTPASS:
                textColor = ContextCompat.getColor(context, R.color.attend_status_not_pass);
                textStatus = context.getString(R.string.attend_status_not_pass);
                break;
            case CANCEL:
                textColor = ContextCompat.getColor(context, R.color.attend_status_cancel);
                textStatus = context.getString(R.string.attend_status_cancel);
                break;
            case ATTEND:
                textColor = ContextCompat.getColor(context, R.color.attend_status_check_in);
                textStatus = context.getString(R.string.attend_status_check_in);
                break;
            case ABSENT:
                textColor = ContextCompat.getColor(context, R.color.attend_status_absent);
                textStatus = context.getString(R.string.attend_status_absent);
                break;
        }
        this.status.setTextColor(textColor);
        this.status.setText(textStatus);
    }

    /**
     * The new activity takes effect only at the next bindItem; text already shown is not updated.
     */
    public void setActivities(ActivitiesJson activities) {
        this.activities = activities;
    }

    /**
     * Counts the participant's family members as adults or children and writes both counts through
     * a format string. A null or empty list gives 0 and 0.
     */
    private void updateStatistics(ActivitiesAttentionJson participator) {
        int adults = 0;
        int children = 0;
        if (participator.activitiesAttentionFamilies != null && participator.activitiesAttentionFamilies.size() > 0) {
            for (FamilyMembersJson familyMember : participator.activitiesAttentionFamilies) {
                // For OTHER the age decides: 10 counts as a child and 16 as an adult. For every
                // other relation only CHILD counts as a child, whatever the age.
                if (familyMember.relation == Relationship.OTHER ? familyMember.age < 16 : familyMember.relation == Relationship.CHILD) {
                    children++;
                } else {
                    adults++;
                }
            }
        }
        final Context context = this.itemView.getContext();
        // Counts are passed as strings, adults first and children second, matching the format's
        // argument order.
        String partStr = context.getString(R.string.item_activities_participator_statistics_format, String.valueOf(adults), String.valueOf(children));
        this.statistics.setText(partStr);
    }
}
