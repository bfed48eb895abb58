package com.evretro.view;

/**
 * A text action view that also has a title.
 */
public interface TitledTextView extends TextActionView {
    CharSequence getTitle();
}
