/*
 * Pairs a group object with a list of member objects; the list is stored by reference rather than
 * copied, so later changes to it show through here.
 */
package com.evretro.event.entity;

import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.group.GroupsMemberJson;

import java.util.List;

public class GroupMembersEvent {

    public GroupsJson group;

    public List<GroupsMemberJson> members;

    public GroupMembersEvent(GroupsJson group, List<GroupsMemberJson> members) {
        this.group = group;
        this.members = members;
    }
}
