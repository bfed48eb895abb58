package com.evretro.view;

/**
 * A list view that pages backward and forward or jumps to a page.
 */
public interface PagerView extends RecyclerListView {

    void showPrevious();

    void showNext();

    void selectPage(int page);

    void showError(CharSequence message);

}
