/*
 * Two constants, NONE and DEFAULT; UserJson keeps its talent field as one of them.
 */
package com.evretro.entity.json.user;

public enum UserTalent {
    NONE, DEFAULT
}
