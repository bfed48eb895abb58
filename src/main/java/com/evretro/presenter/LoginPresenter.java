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
        // A retry is possible only when both the token and the open id are non-empty.
        CharSequence qqToken = view.getUsername();
        CharSequence openId = view.getPassword();
        return StringUtils.isNotEmpty(qqToken) && !TextUtils.isEmpty(openId);
    }

    public void login() {
        // The flag stops a second login while one is running.
        if (view != null && !loginInProgress) {
            prepare();
            loginInProgress = true;
            view.disableSubmit();
            view.showProgressDialog(R.string.progress_msg_login);
            String qqToken = view.getUsername().toString();
            String openId = view.getPassword().toString();
            userManager.loginWithPassword(qqToken, openId, new ThirdPartyLoginPresenter.LoginCallback());
        }
    }
}
