package com.evretro.event.common;

import com.evretro.entity.json.user.FamilyMembersJson;

/**
 * Carries the updated member by reference.
 */
public class FamilyUpdateEvent {

    public FamilyMembersJson member;

    public FamilyUpdateEvent(FamilyMembersJson member) {
        this.member = member;
    }

}
