package com.evretro.view;

/**
 * Pull-to-refresh list of T whose presenter loads the pages: it says whether more can be loaded and
 * shows short messages.
 */
public interface ModelRefreshView<T> extends BaseView {

    void setAutoLoad(boolean autoLoad);

    void showMessage(CharSequence msg);

}
