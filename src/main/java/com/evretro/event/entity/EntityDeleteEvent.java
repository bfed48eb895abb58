/*
 * Wraps one PhotoRecord by reference in a public field; the constructor checks nothing.
 */
package com.evretro.event.entity;

import com.evretro.db.model.group.PhotoRecord;

public class EntityDeleteEvent {

    public PhotoRecord entity;

    public EntityDeleteEvent(PhotoRecord entity) {
        this.entity = entity;
    }
}
