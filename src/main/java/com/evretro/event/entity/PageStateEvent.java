package com.evretro.event.entity;

/**
 * A join request answered from its row: whether it is agreed, and the row's position.
 */
public class PageStateEvent {

    public boolean agree;

    public int position;

    public PageStateEvent(boolean agree, int position) {
        this.agree = agree;
        this.position = position;
    }
}
