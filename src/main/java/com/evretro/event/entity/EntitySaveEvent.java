/*
 * Holds a PhotoRecord by reference in a public field that callers can change.
 */
package com.evretro.event.entity;

import com.evretro.db.model.group.PhotoRecord;

public class EntitySaveEvent {

    public PhotoRecord entity;

    public EntitySaveEvent(PhotoRecord entity) {
        this.entity = entity;
    }
}
