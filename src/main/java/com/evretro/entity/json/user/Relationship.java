/*
 * Five relationship constants, ME through OTHER, with no fields or methods.
 */
package com.evretro.entity.json.user;

public enum Relationship {
    ME,
    PARENTS,
    CHILD,
    PARTNER,
    OTHER
}
