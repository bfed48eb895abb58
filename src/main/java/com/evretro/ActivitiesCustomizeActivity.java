/*
 * Form for requesting a customized activity, with name, mobile and remark fields exposed through
 * the ContentFormView getters. The submit button forwards to the report presenter. isValid checks
 * the name and then the mobile number, focusing the first bad field and showing a toast.
 * setLoading shows a progress dialog, and showSuccessDialog shows a non-cancelable notice whose
 * confirm button closes the screen.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.listeners.PositiveButtonListener;
import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.ActivitiesReportPresenter;
import com.evretro.util.StringUtils;
import com.evretro.view.ContentFormView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;
import com.almenix.lib.view.ButtonCompat;

import java.util.Map;

/**
 * 活动定制
 */
public class ActivitiesCustomizeActivity extends BaseActivity implements PositiveButtonListener, ContentFormView {
    /**
     * Request code of the success dialog. onPositiveClick finishes the screen for it and passes
     * any other code to the base class.
     */
    final static int DIALOG_ID_SUCCESS = 0;

    android.support.v4.app.DialogFragment progressDialog;

    @BindView(R.id.activities_customize_name)
    EditText name;
    @BindView(R.id.activities_customize_mobile)
    EditText mobile;
    @BindView(R.id.activities_customize_remark)
    EditText remark;
    @BindView(R.id.activities_customize_submit)
    ButtonCompat submit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public ActivitiesReportPresenter createPresenter() {
        return new ActivitiesReportPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_customize);
        ButterKnife.bind(this);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        ViewAlphaUtil.setEnabledForViews(enabled,submit);
    }

    @OnClick(R.id.activities_customize_submit)
    protected void submitForm() {
        ((ActivitiesReportPresenter) model).submitReport();
    }

    @Override
    public boolean isValid() {
        // The checks stop at the first failure, so an empty name is reported even when the mobile
        // is also invalid. True is returned only for a non-empty name together with a number that
        // StringUtils.isMobile accepts; the remark is never checked.
        int messageResId;
        if (StringUtils.isEmpty(getName())) {
            name.requestFocus();
            messageResId = R.string.error_msg_activities_customize_empty_name;
        } else {
            if (StringUtils.isMobile(getMobile())) {
                return true;
            }
            mobile.requestFocus();
            messageResId = R.string.error_msg_activities_customize_mobile;
        }
        ToastUtil.showResId(this, messageResId);
        return false;
    }

    @Override
    public void showSuccessDialog() {
        SimpleDialogFragment.SimpleDialogBuilder dialog = SimpleDialogFragment.createBuilder(this, fragmentManager)
                .setMessage(R.string.alert_msg_activities_customize_success)
                .setPositiveButtonText(R.string.activities_customize_alert_btn_text)
                .setCancelableOnTouchOutside(false);
        // Neither an outside touch nor back can cancel it, so the confirm button, which finishes
        // the screen, is the only way out.
        buildDialogFragment(dialog.setRequestCode(DIALOG_ID_SUCCESS)
                .setCancelable(false)
        );
    }

    @Override
    public String getPageName() {
        return "page_activities_customize";
    }

    @Override
    public void onPositiveClick(int tag, Bundle params) {
        switch (tag) {
            case DIALOG_ID_SUCCESS:
                finish();
                break;
            default:
                super.onPositiveClick(tag, params);
                break;
        }

    }

    @Override
    public String getName() {
        // The fields are null before ButterKnife binds them in onCreate, and in that case these
        // getters return null instead of throwing.
        return name==null?null:name.getText().toString();
    }

    @Override
    public String getRemark() {
        return remark==null?null:remark.getText().toString();
    }

    @Override
    public String getMobile() {
        return mobile==null?null:mobile.getText().toString();
    }

    @Override
    public long getActivityId() {
        // Defaults to -1 when the intent has no activitiesId, and addParams then skips the id
        // because it adds only positive values.
        return getIntent().getLongExtra("activitiesId", -1L);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            progressDialog = buildDialogFragment(ProgressDialogFragment
                    .newBuilder(this, fragmentManager)
                    .setCancelable(false)
                    .setMessageResource(R.string.progress_msg_activities_customize_submit));

        } else {
            dismissDialog(progressDialog);
        }
    }


    @Override
    public void showText(CharSequence message) {
        ToastUtil.showText(this,message);
    }

    @Override
    public void addParams(Map params) {
        long activitiesId = getActivityId();
        if (activitiesId > 0)
            params.put("param_activitiesId", String.valueOf(activitiesId));
    }

}
