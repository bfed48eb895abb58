package com.evretro.event.common;

import com.evretro.entity.json.user.FamilyMembersJson;

/**
 * Carries the family members object by reference.
 */
public class FamilyListEvent {

    public FamilyMembersJson members;

    public FamilyListEvent(FamilyMembersJson members) {
        this.members = members;
    }

}
