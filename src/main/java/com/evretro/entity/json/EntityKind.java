/*
 * Seven entity kinds as plain constants, with no fields or methods.
 */
package com.evretro.entity.json;

public enum EntityKind {
    MEDIA,
    ARTICLE,
    ACTIVITIES,
    USER,
    COURSE_SUBJECT,
    GROUPS,
    WORKS_COLLECTION
}
