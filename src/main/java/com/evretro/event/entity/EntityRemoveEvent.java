/*
 * Wraps one PhotoRecord by reference; the constructor stores it as given, null included.
 */
package com.evretro.event.entity;

import com.evretro.db.model.group.PhotoRecord;

public class EntityRemoveEvent {

    public PhotoRecord entity;

    public EntityRemoveEvent(PhotoRecord entity) {
        this.entity = entity;
    }
}
