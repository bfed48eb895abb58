/*
 * Resets a password from a username, a new password and an SMS code. Any edit runs validateInputs
 * on PasswordResetPresenter. The code button calls sendSmsCode and submit calls resetPassword. The
 * presenter drives the two buttons through the enable and disable pairs and the toast and progress
 * dialog through the view methods, and resetItems closes the screen.
 */
package com.evretro;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evretro.fragment.dialog.ProgressDialogFragment;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.PasswordResetPresenter;
import com.evretro.view.TitledView;
import com.almenix.lib.util.ToastUtil;

public class PasswordResetActivity extends BaseActivity implements TitledView {
    @BindView(R.id.password_reset_input_username)
    EditText inputUsername;

    @BindView(R.id.password_reset_input_password)
    EditText inputPassword;

    @BindView(R.id.password_reset_input_sms_code)
    EditText inputSmsCode;

    @BindView(R.id.password_reset_get_sms_code)
    Button getSmsCode;

    @BindView(R.id.password_reset_btn_submit)
    Button btnSubmit;

    /**
     * The SMS code button is disabled, for example, while a countdown runs.
     */
    @Override
    public void enableSmsCodeButton() {
        getSmsCode.setEnabled(true);
    }

    @Override
    public void disableSmsCodeButton() {
        getSmsCode.setEnabled(false);
    }

    /**
     * Each showProgressDialog overwrites this reference, so only the newest dialog gets dismissed.
     */
    DialogFragment loadingDialog;

    public PasswordResetPresenter newPresenter(){
        return new PasswordResetPresenter(this);
    }

    @Override
    public void showText(CharSequence text) {
        ToastUtil.showText(this, text);
    }

    @Override
    public void showProgressDialog(int messageRes) {
        // Built non-cancelable, so it stays up until dismissProgressDialog runs.
        loadingDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, getSupportFragmentManager()).setMessageResource(messageRes).setCancelable(false));
    }

    @Override
    public void showCountDown(int seconds) {
        // Shows the countdown value on the SMS button; showSmsCodeLabel restores its label.
        getSmsCode.setText(String.valueOf(seconds));
    }

    @Override
    public void showSmsCodeLabel() {
        getSmsCode.setText(R.string.get_sms_code);
    }

    @Override
    public String getPageName() {
        return "page_account_pwd_reset";
    }

    /**
     * The presenter reads the username as the text.
     */
    @Override
    public CharSequence getPassword() {
        return inputPassword.getText();
    }

    /**
     * Returns the live field text, not a snapshot.
     */
    @Override
    public CharSequence getSmsCodeText() {
        return inputSmsCode.getText();
    }

    @Override
    public CharSequence getUsername() {
        return inputUsername.getText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_reset);

        ButterKnife.bind(this);
    }
    /**
     * Bound to all three inputs, so any edit re-runs validation. The base class's model is cast,
     * so createPresenter must have returned a PasswordResetPresenter.
     */
    @OnTextChanged({ R.id.password_reset_input_username, R.id.password_reset_input_password,R.id.password_reset_input_sms_code})
    protected void onTextChanged() {
        ((PasswordResetPresenter) model).validateInputs();
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void dismissProgressDialog() {
        dismissDialog(loadingDialog);
    }

    /**
     * For this screen, resetting just closes it.
     */
    @Override
    public void resetItems() {
        finish();
    }

    @Override
    public void enableSubmit() {
        btnSubmit.setEnabled(true);
    }

    /**
     * Requests a code for the entered username through the presenter; the button's label and
     * enabled state are then set through the countdown and enable methods.
     */
    @OnClick(R.id.password_reset_get_sms_code)
    protected void sendSmsCode() {
        ((PasswordResetPresenter) model).sendSmsCode();
    }

    /**
     * Hands the reset to the presenter, which reads the fields through the getters.
     */
    @OnClick(R.id.password_reset_btn_submit)
    protected void submit() {
        ((PasswordResetPresenter) model).resetPassword();
    }

    @Override
    public void disableSubmit() {
        btnSubmit.setEnabled(false);
    }
}
