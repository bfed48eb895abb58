/*
 * Runs the username-and-password login screen as a thin view over a LoginPresenter. ButterKnife
 * binds the fields in onCreateView and wires the annotated handlers: a text change in either field
 * asks the presenter to update its state, and the submit button hands off to presenter.login().
 * The presenter reads input back through getUsername and getPassword and drives the submit button
 * through enableSubmit and disableSubmit. The reset link opens PasswordResetActivity carrying
 * whatever username is typed.
 */
package com.evretro.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evretro.PasswordResetActivity;
import com.evretro.R;
import com.evretro.presenter.BasePresenter;
import com.evretro.presenter.LoginPresenter;
import com.evretro.view.TitledTextView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.util.ViewAlphaUtil;

/**
 * Login screen backed by a LoginPresenter; the username and password fields are exposed through
 * getText and getPassword.
 */
public class LoginFragment extends AccountFragment implements TitledTextView{

    @BindView(R.id.login_input_username) EditText loginUsernameInput;
    @BindView(R.id.login_input_username_layout) TextInputLayout loginInputUsernameLayout;
    @BindView(R.id.login_input_password) EditText loginPasswordInput;
    @BindView(R.id.login_input_password_layout) TextInputLayout loginInputPasswordLayout;
    @BindView(R.id.login_reset_password) TextView resetPassword;
    @BindView(R.id.login_btn_submit) Button loginBtnSubmit;

    public LoginPresenter newLoginPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return newLoginPresenter();
    }

    @Override
    public CharSequence getUsername() {
        // Returns null rather than throwing when the view is not bound, for example before
        // onCreateView has run, so callers must accept a null result; getPassword follows the same
        // rule.
        return loginUsernameInput==null?null:loginUsernameInput.getText();
    }

    @Override
    public CharSequence getPassword() {
        return loginPasswordInput==null?null:loginPasswordInput.getText();
    }

    @Override
    public void showText(CharSequence text) {
        ToastUtil.showText(getActivity(),text);
    }

    @Override
    public void resetItems() {

    }

    @Override
    public String getPageName() {
        return "page_account_login";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_login,container,false);
        ButterKnife.bind(this,rootView);
        // setPaintFlags replaces the whole flag set, so anti-aliasing is passed along with the
        // underline to keep it on the link text.
        resetPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Hint colours for both fields come from a resource at runtime; getActivity() is attached
        // while onCreateView runs, which ContextCompat.getColor needs.
        loginUsernameInput.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.edit_text_hint));
        loginPasswordInput.setHintTextColor(ContextCompat.getColor(getActivity(),R.color.edit_text_hint));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Fires for edits in either field; the cast relies on presenter being the LoginPresenter built
     * by createPresenter, as does the cast in login().
     */
    @OnTextChanged({R.id.login_input_username,R.id.login_input_password})
    protected void inputTextChange(){
        ((LoginPresenter) presenter).updateLoadingState();
    }

    @OnClick(R.id.login_btn_submit)
    protected void login(){
        ((LoginPresenter) presenter).login();
    }
    @OnClick(R.id.login_reset_password)
    protected void resetPassword(){
        Intent intent=new Intent(getActivity(), PasswordResetActivity.class);
        // The typed username goes along as a CharSequence extra under "username"; it is empty when
        // the field is blank and null if the view is not bound.
        intent.putExtra("username",getUsername());
        startActivity(intent);
    }

    @Override
    public void enableSubmit() {
        ViewAlphaUtil.setEnabledForViews(true,loginBtnSubmit);
    }

    @Override
    public void disableSubmit() {
        ViewAlphaUtil.setEnabledForViews(false, loginBtnSubmit);
    }
}
