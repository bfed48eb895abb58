/*
 * Carries a boxed group ID, so it can be null; the constructor checks nothing.
 */
package com.evretro.event.entity;

public class GroupKeyEvent {

    public Long groupId;

    public GroupKeyEvent(Long groupId) {
        this.groupId = groupId;
    }

}
