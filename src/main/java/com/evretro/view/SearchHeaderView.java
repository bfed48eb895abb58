package com.evretro.view;

/**
 * Register form holding the password, SMS code and captcha fields and the send-code button with
 * its countdown.
 */
public interface SearchHeaderView extends TextActionView {

    CharSequence getPassword();

    void setCountDown(int seconds);

    CharSequence getSmsCode();

    CharSequence getCaptcha();

    void enableSendCode();
    void disableSendCode();

    void resetSendCodeText();
    void reloadCaptcha();
}
