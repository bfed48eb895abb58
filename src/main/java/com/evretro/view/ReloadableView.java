/*
 * View that a caller can ask to refresh its content.
 */
package com.evretro.view;

public interface ReloadableView extends BaseView {
    void refresh();
}
