package com.evretro;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.RegisterPresenter;
import com.evretro.view.ActivityFormView;
import com.almenix.lib.util.ToastUtil;

/**
 * Binds a mobile to the account with an SMS code. The presenter reads the form through
 * ActivityFormView: the phone is the mobile, the description the current password, the name the
 * new password and the address the SMS code.
 */
public class UserBindMobileActivity extends BaseActivity implements ActivityFormView {

    @BindView(R.id.user_bind_mobile_mobile)
    EditText userBindMobileMobile;
    @BindView(R.id.user_bind_mobile_password)
    EditText userBindMobilePassword;
    @BindView(R.id.user_bind_mobile_new_password)
    EditText userBindMobileNewPassword;
    @BindView(R.id.user_bind_mobile_sms_code)
    EditText userBindMobileSmsCode;
    @BindView(R.id.user_bind_mobile_get_sms_code)
    Button userBindMobileGetSmsCode;
    @BindView(R.id.user_bind_mobile_password_layout)
    TextInputLayout userBindMobilePasswordLayout;
    @BindView(R.id.user_bind_mobile_new_password_layout)
    TextInputLayout userBindMobileNewPasswordLayout;
    @BindView(R.id.user_bind_mobile_submit)
    Button userBindMobileSubmit;

    DialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_mobile);
        ButterKnife.bind(this);
        setTitleResource(R.string.title_user_bind_mobile);
        setHomeAsUpEnabled();
    }

    @Override
    public BasePresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public String getPageName() {
        return "page_account_bind_mobile";
    }

    @OnTextChanged({R.id.user_bind_mobile_mobile, R.id.user_bind_mobile_password, R.id.user_bind_mobile_new_password, R.id.user_bind_mobile_sms_code})
    protected void validate() {
        ((RegisterPresenter) model).updateSubmitState();
    }

    @OnClick(R.id.user_bind_mobile_get_sms_code)
    protected void sendSMSCode() {
        ((RegisterPresenter) model).startCountDown();
    }

    @OnClick(R.id.user_bind_mobile_submit)
    protected void bindMobile() {
        ((RegisterPresenter) model).register();
    }

    @Override
    public CharSequence getPhone() {
        return userBindMobileMobile.getText();
    }

    @Override
    public CharSequence getPassword() {
        return userBindMobilePassword.getText();
    }

    @Override
    public CharSequence getNewPassword() {
        return userBindMobileNewPassword.getText();
    }

    @Override
    public CharSequence getSmsCode() {
        return userBindMobileSmsCode.getText();
    }

    /**
     * The current password is asked for only when the account already has a login name.
     */
    @Override
    public void setRequired(boolean required) {
        userBindMobilePasswordLayout.setVisibility(required ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        userBindMobileSubmit.setEnabled(enabled);
    }

    @Override
    public void setSendCodeEnabled(boolean enabled) {
        userBindMobileGetSmsCode.setEnabled(enabled);
    }

    @Override
    public void setCountDown(int seconds) {
        userBindMobileGetSmsCode.setText(String.valueOf(seconds));
    }

    @Override
    public void resetSendCodeText() {
        userBindMobileGetSmsCode.setText(R.string.get_sms_code);
    }

    @Override
    public void showToast(CharSequence message) {
        ToastUtil.showText(this, message);
    }

    @Override
    public void showProgress() {
        progressDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, getSupportFragmentManager())
                .setMessageResource(R.string.progress_msg_bind_mobile).setCancelable(false));
    }

    @Override
    public void hideProgress() {
        dismissDialog(progressDialog);
    }

    @Override
    public void finishWithSuccess() {
        ToastUtil.showResId(this, R.string.alert_msg_bind_mobile_success);
        finish();
    }
}
