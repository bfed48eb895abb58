package com.evretro.event.common;

import com.evretro.entity.json.user.FamilyMembersJson;

/**
 * Carries the member just edited, by reference; posted once the edit is saved.
 */
public class FamilyDeleteEvent {

    public FamilyMembersJson member;

    public FamilyDeleteEvent(FamilyMembersJson member) {
        this.member = member;
    }
}
