package com.evretro.view;

/**
 * A view whose content can be scrolled back to the top.
 */
public interface ScrollableView extends BaseView {

    void scrollToTop();

}
