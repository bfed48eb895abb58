package com.evretro.event.activity;

/**
 * The total count of an activity's consults under one filter: replied or awaiting a reply. Note the
 * constructor takes replied first and count second.
 */
public class TimeStateEvent {

    public long count;

    public boolean replied;

    public TimeStateEvent(boolean replied, long count) {
        this.count = count;
        this.replied = replied;
    }

}
