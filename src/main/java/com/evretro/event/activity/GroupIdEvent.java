package com.evretro.event.activity;

/**
 * The boxed Long lets the group ID be null.
 */
public class GroupIdEvent {

    public Long groupId;

    public GroupIdEvent(Long groupId) {
        this.groupId = groupId;
    }

}
