package com.evretro.view;

/**
 * A group list view with a mode and whether it selects a single group.
 */
public interface CountablePresenterView extends RecyclerListView {
    int getMode();
    boolean isSingleMode();
}
