package com.evretro.event.entity;

/**
 * A group's new silence mode, by group ID. Both fields are boxed and can be null.
 */
public class EntityFlagEvent {

    public Long groupId;

    public Boolean silenceMode;

    public EntityFlagEvent(Long groupId, Boolean silenceMode) {
        this.groupId = groupId;
        this.silenceMode = silenceMode;
    }

}
