/*
 * Lists the two kinds a group can be: default or official.
 */
package com.evretro.entity.json.group;

public enum GroupType {
    DEFAULT, OFFICIAL
}
