package com.evretro.view;

/**
 * View that shows text and a progress dialog with a message resource.
 */
public interface TextListView extends BaseView {

    void showText(CharSequence text);

    void showProgressDialog(int messageRes);

    void dismissProgressDialog();

    void resetItems();

}
