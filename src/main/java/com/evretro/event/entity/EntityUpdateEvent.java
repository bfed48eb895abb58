/*
 * Carries one PhotoRecord by reference; the constructor stores whatever it is given.
 */
package com.evretro.event.entity;

import com.evretro.db.model.group.PhotoRecord;

public class EntityUpdateEvent {

    public PhotoRecord entity;

    public EntityUpdateEvent(PhotoRecord entity) {
        this.entity = entity;
    }
}
