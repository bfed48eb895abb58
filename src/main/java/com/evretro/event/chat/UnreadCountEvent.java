package com.evretro.event.chat;

/**
 * Holds the adapter position of a failed message row to send again, with no lower bound check.
 */
public class UnreadCountEvent {

    public int position;

    public UnreadCountEvent(int position) {
        this.position = position;
    }

}
