/*
 * Two media course kinds; MediaCourseJson parcels them by ordinal.
 */
package com.evretro.entity.json.course;

public enum MediaCourseType {
    VIDEO, AUDIO
}
