package com.evretro.event.entity;

/**
 * Both fields are boxed and can be null.
 */
public class EntityFlagEvent {

    public Long entityId;

    public Boolean visible;

    public EntityFlagEvent(Long entityId, Boolean visible) {
        this.entityId = entityId;
        this.visible = visible;
    }

}
