package com.evretro.event.entity;

/**
 * Holds an int count with no range check.
 */
public class EntityCountEvent {

    public int count;

    public EntityCountEvent(int count) {
        this.count = count;
    }

}
