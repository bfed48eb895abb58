package com.evretro.view;

/**
 * A text action view that also holds a password.
 */
public interface TitledTextView extends TextActionView {
    CharSequence getPassword();
}
