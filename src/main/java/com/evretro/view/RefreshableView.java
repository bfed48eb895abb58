package com.evretro.view;

/**
 * Any view that can send the user to the login.
 */
public interface RefreshableView extends BaseView {

    void openLogin();

}
