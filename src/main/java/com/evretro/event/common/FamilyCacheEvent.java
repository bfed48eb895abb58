package com.evretro.event.common;

import com.evretro.db.entity.NoteRecord;

/**
 * Posted on sign-out; carries the account that was current before it, by reference.
 */
public class FamilyCacheEvent {

    public NoteRecord account;

    public FamilyCacheEvent(NoteRecord account) {
        this.account = account;
    }
}
