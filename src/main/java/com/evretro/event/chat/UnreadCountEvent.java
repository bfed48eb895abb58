package com.evretro.event.chat;

/**
 * Holds an unread count with no lower bound check.
 */
public class UnreadCountEvent {

    public int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

}
