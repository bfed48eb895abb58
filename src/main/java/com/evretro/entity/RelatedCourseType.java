/*
 * Names the four kinds of related course a work can point to; WorksForm stores and parses them by
 * name.
 */
package com.evretro.entity;

public enum RelatedCourseType {

    ACTIVITIES,

    MEDIA,

    ARTICLE,

    GUIDE
}
