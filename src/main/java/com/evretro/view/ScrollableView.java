package com.evretro.view;

/**
 * A view that can send the user to sign in.
 */
public interface ScrollableView extends BaseView {

    void requestLogin();

}
