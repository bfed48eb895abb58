package com.evretro.event.entity;

/**
 * Pairs a loading flag with a page number.
 */
public class PageStateEvent {

    public boolean loading;

    public int page;

    public PageStateEvent(boolean loading, int page) {
        this.loading = loading;
        this.page = page;
    }
}
