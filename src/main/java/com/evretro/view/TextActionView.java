package com.evretro.view;

/**
 * A text list view that also returns the username and enables or disables the submit button.
 */
public interface TextActionView extends TextListView {
    CharSequence getUsername();
    void enableSubmit();
    void disableSubmit();
}
