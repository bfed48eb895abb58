package com.evretro.view;

/**
 * A list view with a count and an enabled state.
 */
public interface CountablePresenterView extends RecyclerListView {
    int getCount();
    boolean isEnabled();
}
