package com.evretro.event.common;

import com.evretro.db.entity.NoteRecord;

/**
 * Carries a NoteRecord by reference as the cache.
 */
public class FamilyCacheEvent {

    public NoteRecord cache;

    public FamilyCacheEvent(NoteRecord cache) {
        this.cache = cache;
    }
}
