package com.evretro.event.common;

import com.evretro.entity.json.user.FamilyMembersJson;

/**
 * Carries the deleted member by reference.
 */
public class FamilyDeleteEvent {

    public FamilyMembersJson member;

    public FamilyDeleteEvent(FamilyMembersJson member) {
        this.member = member;
    }
}
