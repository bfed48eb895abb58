package com.evretro.view;

/**
 * Text action view that also gives the original and the new password.
 */
public interface TitleSubtitleHolder extends TextActionView {

    CharSequence getOriginalPassword();
    CharSequence getNewPassword();

}
