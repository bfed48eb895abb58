package com.evretro.view;

/**
 * Recycler list that supplies the type of collections to load.
 */
public interface CountListView extends RecyclerListView {

    int getLoadDataType();

}
