package com.evretro.view;

/**
 * Titled recycler list with a settable position.
 */
public interface TitleListView extends RecyclerListView {

    String getTitle();

    void setPosition(int position);

}
