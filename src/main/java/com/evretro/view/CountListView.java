package com.evretro.view;

/**
 * Recycler list that reports an item count.
 */
public interface CountListView extends RecyclerListView {

    int getCount();

}
