package com.evretro.view;

/**
 * Text action view with a header, a footer and an index.
 */
public interface TitledView extends TextActionView {

    void showHeader();

    void hideHeader();

    void showFooter();

    CharSequence getTitleText();

    CharSequence getSubtitle();

    void setIndex(int position);

}
