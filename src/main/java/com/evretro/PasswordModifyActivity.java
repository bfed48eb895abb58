/*
 * Lets the user change a password through three fields (username, old password, new password) and
 * a submit button. Every edit asks PasswordModifyPresenter to validate, and enableSubmit and
 * disableSubmit set the button state on its behalf. Submitting calls submitModify, and the getters
 * expose the field text. Toasts and a progress dialog go through the view methods, and resetItems
 * closes the screen.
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
import com.evretro.presenter.PasswordModifyPresenter;
import com.evretro.view.TitleSubtitleHolder;
import com.almenix.lib.util.ToastUtil;

public class PasswordModifyActivity extends BaseActivity implements TitleSubtitleHolder {
    @BindView(R.id.password_modify_input_username)
    EditText inputUsername;

    @BindView(R.id.password_modify_input_origin_password)
    EditText inputOriginPassword;

    @BindView(R.id.password_modify_input_new_password)
    EditText inputNewPassword;

    @BindView(R.id.password_modify_btn_submit)
    Button btnSubmit;

    /**
     * Each showProgressDialog overwrites this reference, so only the newest dialog gets dismissed.
     */
    DialogFragment loadingDialog;

    public PasswordModifyPresenter newPresenter(){
        return new PasswordModifyPresenter(this);
    }

    @Override
    public void showText(CharSequence text) {
        ToastUtil.showText(this, text);
    }

    /**
     * Shows the progress dialog with a message from the presenter; dismissProgressDialog dismisses
     * it later.
     */
    @Override
    public void showProgressDialog(int messageRes) {
        // Built non-cancelable, so it stays up until it is dismissed in code.
        loadingDialog = buildDialogFragment(ProgressDialogFragment.newBuilder(this, getSupportFragmentManager()).setMessageResource(messageRes).setCancelable(false));
    }

    @Override
    public String getPageName() {
        return "page_account_pwd_change";
    }

    /**
     * Returns the field's live text, not a snapshot, so its content follows later edits.
     */
    @Override
    public CharSequence getOriginalPassword() {
        return inputOriginPassword.getText();
    }

    @Override
    public CharSequence getNewPassword() {
        return inputNewPassword.getText();
    }

    @Override
    public CharSequence getUsername() {
        return inputUsername.getText();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_modify);

        ButterKnife.bind(this);
    }
    /**
     * Bound to all three fields, so any edit re-runs validation. The base class's model is cast
     * here, so createPresenter must have produced a PasswordModifyPresenter.
     */
    @OnTextChanged({ R.id.password_modify_input_username, R.id.password_modify_input_origin_password,R.id.password_modify_input_new_password})
    protected void onTextChanged() {
        ((PasswordModifyPresenter) model).validateInput();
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
     * Enabled only as far as the presenter's validation allows through enableSubmit.
     */
    @OnClick(R.id.password_modify_btn_submit)
    protected void submit() {
        ((PasswordModifyPresenter) model).submitModify();
    }

    @Override
    public void disableSubmit() {
        btnSubmit.setEnabled(false);
    }
}
