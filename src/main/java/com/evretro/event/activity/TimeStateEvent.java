package com.evretro.event.activity;

/**
 * Note the constructor takes enabled first and timestamp second.
 */
public class TimeStateEvent {

    public long timestamp;

    public boolean enabled;

    public TimeStateEvent(boolean enabled, long timestamp) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

}
