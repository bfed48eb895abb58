package com.evretro.presenter;

import android.text.TextUtils;

import com.evretro.R;
import com.evretro.util.StringUtils;
import com.evretro.view.TitledTextView;

/**
 * Presenter that logs in with a token and an open id taken from the view's text and password.
 */
public class LoginPresenter extends BaseLoadingPresenter<TitledTextView> {
    public LoginPresenter(TitledTextView trigger) {
        super(trigger);
    }

    @Override
    protected boolean isRetryable() {
        // A retry is possible only when both the username and the password are non-empty.
        CharSequence username = view.getUsername();
        CharSequence password = view.getPassword();
        return StringUtils.isNotEmpty(username) && !TextUtils.isEmpty(password);
    }

    public void login() {
        // The flag stops a second login while one is running.
        if (view != null && !loginInProgress) {
            prepare();
            loginInProgress = true;
            view.disableSubmit();
            view.showProgressDialog(R.string.progress_msg_login);
            String username = view.getUsername().toString();
            String password = view.getPassword().toString();
            userManager.loginWithPassword(username, password, new ThirdPartyLoginPresenter.LoginCallback());
        }
    }
}
