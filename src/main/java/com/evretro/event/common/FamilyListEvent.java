package com.evretro.event.common;

import com.evretro.entity.json.user.FamilyMembersJson;

/**
 * Carries one newly created family member by reference.
 */
public class FamilyListEvent {

    public FamilyMembersJson member;

    public FamilyListEvent(FamilyMembersJson member) {
        this.member = member;
    }

}
