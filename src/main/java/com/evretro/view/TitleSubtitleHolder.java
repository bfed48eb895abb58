package com.evretro.view;

/**
 * Text action view that exposes its title and subtitle.
 */
public interface TitleSubtitleHolder extends TextActionView {

    CharSequence getTitleText();
    CharSequence getSubtitle();

}
