/*
 * Holds one boolean checked state, kept in a public field that callers can change.
 */
package com.evretro.event;

public class ToggleEvent {

    public boolean checked;

    public ToggleEvent(boolean checked) {
        this.checked = checked;
    }

}
