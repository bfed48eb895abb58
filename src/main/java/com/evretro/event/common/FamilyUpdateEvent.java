package com.evretro.event.common;

import com.evretro.entity.json.user.FamilyMembersJson;

/**
 * Carries the member just deleted, by reference; posted once the delete succeeds.
 */
public class FamilyUpdateEvent {

    public FamilyMembersJson member;

    public FamilyUpdateEvent(FamilyMembersJson member) {
        this.member = member;
    }

}
