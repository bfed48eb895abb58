package com.evretro.view;

/**
 * Search header holding the keyword, hint, result count and filter and sort toggles.
 */
public interface SearchHeaderView extends TextActionView {

    CharSequence getHint();

    void setResultCount(int resultCount);

    CharSequence getKeyword();

    CharSequence getFilterText();

    void showFilter();
    void hideFilter();

    void showSort();
    void hideSort();
}
