package com.evretro.view;

/**
 * Plain list view that shows text and a count.
 */
public interface TextListView extends BaseView {

    void showText(CharSequence text);

    void setCount(int count);

    void clearItems();

    void resetItems();

}
