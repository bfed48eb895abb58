/*
 * Carries a PhotoRecord by reference in a public field, with no check on it.
 */
package com.evretro.event.entity;

import com.evretro.db.model.group.PhotoRecord;

public class EntityRefreshEvent {

    public PhotoRecord entity;

    public EntityRefreshEvent(PhotoRecord entity) {
        this.entity = entity;
    }
}
