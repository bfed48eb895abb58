package com.evretro.view;

/**
 * A text list view that also returns the text and shows or hides a progress indicator.
 */
public interface TextActionView extends TextListView {
    CharSequence getText();
    void showProgress();
    void hideProgress();
}
