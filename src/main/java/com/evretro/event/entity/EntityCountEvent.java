package com.evretro.event.entity;

/**
 * Holds the adapter position of a group member row to remove, with no range check.
 */
public class EntityCountEvent {

    public int position;

    public EntityCountEvent(int position) {
        this.position = position;
    }

}
