/*
 * Has no explicit constructor, so entityId starts at zero until a caller assigns it.
 */
package com.evretro.event.entity;

public class EntityIdEvent {

    public long entityId;

}
