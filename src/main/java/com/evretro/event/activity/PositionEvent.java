/*
 * Holds one int position with no range check, in a field that callers can change.
 */
package com.evretro.event.activity;

public class PositionEvent {

    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }

}
