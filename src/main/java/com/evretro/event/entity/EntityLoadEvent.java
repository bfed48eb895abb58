/*
 * Holds one PhotoRecord by reference; null is accepted, and the field stays mutable.
 */
package com.evretro.event.entity;

import com.evretro.db.model.group.PhotoRecord;

public class EntityLoadEvent {

    public PhotoRecord entity;

    public EntityLoadEvent(PhotoRecord entity) {
        this.entity = entity;
    }
}
