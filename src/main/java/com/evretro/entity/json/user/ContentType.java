/*
 * Six content-kind constants, ACTIVITIES through GUIDE, with no fields or methods.
 */
package com.evretro.entity.json.user;

public enum ContentType {
    ACTIVITIES,
    ARTICLE,
    COURSE_SUBJECT,
    MEDIA_AUDIO,
    MEDIA_VIDEO,
    GUIDE

}
