package com.evretro.view;

/**
 * Tabs addressed by index, each with an enabled state and text.
 */
public interface TabView extends BaseView {

    void setTabState(int index,boolean enabled,CharSequence text);

    void setTabEnabled(int index,boolean enabled);

    void setTitle(CharSequence text);

    void setSelected(boolean selected,boolean animate);

}
