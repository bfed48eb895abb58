package com.evretro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.ActivityCancelPresenter;
import com.evretro.util.QrCodeUrl;
import com.evretro.view.ActivityStatusView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;

import java.util.Map;

/**
 * 活动管理: the organizer's entries to edit the activity, audit and manage participants, answer
 * consults and cancel it; once the activity has started it shows the check-in QR code instead of
 * the cancel entry.
 */
public class ActivitiesManageActivity extends BaseActivity<ActivityCancelPresenter> implements ActivityStatusView {

    /**
     * Request code of the confirm dialog for cancelling the activity.
     */
    final static int DIALOG_ID_CANCEL = 1;

    @BindView(R.id.activities_manage_edit_activities)
    TextView activitiesManageEditActivities;
    @BindView(R.id.activities_manage_audit_participators)
    TextView activitiesManageAuditParticipators;
    @BindView(R.id.activities_manage_manage_participators)
    TextView activitiesManageManageParticipators;
    @BindView(R.id.activities_manage_manage_consults)
    TextView activitiesManageManageConsults;
    @BindView(R.id.activities_manage_check_in_qrcode_label)
    View activitiesManageCheckInQrcodeLabel;
    @BindView(R.id.activities_manage_check_in_qrcode_layout)
    View activitiesManageCheckInQrcodeLayout;
    @BindView(R.id.activities_manage_check_in_qrcode)
    ImageView activitiesManageCheckInQrcode;
    @BindView(R.id.activities_manage_cancel_activities)
    TextView activitiesManageCancelActivities;

    android.support.v4.app.DialogFragment progressDialog;

    @Override
    public ActivityCancelPresenter createPresenter() {
        return new ActivityCancelPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_manage);
        ButterKnife.bind(this);
        setHomeAsUpEnabled();
    }

    private void openParticipators(int participatorsType) {
        Intent intent = new Intent(this, ActivitiesParticipatorsActivity.class);
        intent.putExtra("activities", getActivity());
        intent.putExtra("participatorsType", participatorsType);
        startActivity(intent);
    }

    @OnClick(R.id.activities_manage_edit_activities)
    protected void navigateActivitiesEdit() {
        Intent intent = new Intent(this, ActivitiesFormActivity.class);
        intent.putExtra("activities", getActivity());
        startActivity(intent);
    }

    @OnClick(R.id.activities_manage_audit_participators)
    protected void navigateParticipatorsAudit() {
        openParticipators(1);
    }

    @OnClick(R.id.activities_manage_manage_participators)
    protected void navigateParticipatorsManage() {
        openParticipators(3);
    }

    @OnClick(R.id.activities_manage_manage_consults)
    protected void navigateConsultsManage() {
        Intent intent = new Intent(this, ActivitiesConsultsActivity.class);
        intent.putExtra("activities", getActivity());
        startActivity(intent);
    }

    @OnClick(R.id.activities_manage_cancel_activities)
    protected void cancelActivities() {
        buildDialogFragment(SimpleDialogFragment.createBuilder(this, fragmentManager)
                .setTitle(R.string.dialog_title_cancel_activities)
                .setMessage(R.string.alert_msg_cancel_activities)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setRequestCode(DIALOG_ID_CANCEL));
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle params) {
        if (requestCode == DIALOG_ID_CANCEL) {
            model.cancelActivity();
        } else {
            super.onPositiveClick(requestCode, params);
        }
    }

    @Override
    public ActivitiesJson getActivity() {
        return getIntent().getParcelableExtra("activities");
    }

    @Override
    public void showText(CharSequence text) {
        ToastUtil.showText(this, text);
    }

    @Override
    public void showStarted(boolean started, Long activitiesId) {
        // Check-in starts with the activity, and a started activity can no longer be cancelled.
        ViewAlphaUtil.setVisibleForViews(started, activitiesManageCheckInQrcodeLabel, activitiesManageCheckInQrcodeLayout);
        ViewAlphaUtil.setVisibleForViews(!started, activitiesManageCancelActivities);
        if (started) {
            int size = getResources().getDimensionPixelSize(R.dimen.activities_manage_check_in_qrcode_wh);
            getRequestManager().load(QrCodeUrl.qrCodeUrl("http://m.shareapp.example/activities/detail/" + activitiesId, size, size, 0))
                    .into(activitiesManageCheckInQrcode);
        }
    }

    @Override
    public void setAuditVisible(boolean needAudit) {
        // Only activities whose sign-ups are audited have participants to audit.
        ViewAlphaUtil.setVisibleForViews(needAudit, activitiesManageAuditParticipators);
    }

    @Override
    public void setEnabled(boolean enabled) {
        ViewAlphaUtil.setEnabledForViews(enabled, activitiesManageCancelActivities);
    }

    @Override
    public void showCancelProgress() {
        progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, fragmentManager)
                .setCancelable(false)
                .setMessageResource(R.string.progress_msg_cancel_activities));
    }

    @Override
    public void hideCancelProgress() {
        dismissDialog(progressDialog);
    }

    @Override
    public void showCancelled() {
        ToastUtil.showResId(this, R.string.alert_msg_cancel_activities_success);
    }

    @Override
    public void addParams(Map params) {
        ActivitiesJson activities = getActivity();
        if (activities != null)
            params.put("param_activitiesId", activities.id.toString());
    }

    @Override
    public String getPageName() {
        return "page_activities_manage";
    }
}
