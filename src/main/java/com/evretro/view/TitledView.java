package com.evretro.view;

/**
 * Text action view with the SMS code button, its countdown, the password and the SMS code.
 */
public interface TitledView extends TextActionView {

    void enableSmsCodeButton();

    void disableSmsCodeButton();

    void showSmsCodeLabel();

    CharSequence getPassword();

    CharSequence getSmsCodeText();

    void showCountDown(int seconds);

}
