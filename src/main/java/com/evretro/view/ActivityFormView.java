package com.evretro.view;

/**
 * Bind-mobile form contract: the mobile, password and SMS code fields, the submit and send-code
 * buttons and the progress dialog.
 */
public interface ActivityFormView extends BaseView {

    CharSequence getNewPassword();

    void resetSendCodeText();

    void showToast(CharSequence message);

    void setSubmitEnabled(boolean enabled);

    void setRequired(boolean required);

    void setCountDown(int seconds);

    void setSendCodeEnabled(boolean enabled);

    CharSequence getPhone();

    CharSequence getSmsCode();

    void showProgress();
    void hideProgress();

    void finishWithSuccess();

    CharSequence getPassword();

}
