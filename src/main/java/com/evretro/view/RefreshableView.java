package com.evretro.view;

/**
 * Any view whose list can be cleared back to its start.
 */
public interface RefreshableView extends BaseView {

    void resetList();

}
