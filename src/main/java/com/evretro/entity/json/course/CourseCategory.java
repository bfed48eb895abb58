/*
 * Fixed set of four course categories: article, activities, media and guide.
 */
package com.evretro.entity.json.course;

public enum CourseCategory {
    ARTICLE, ACTIVITIES, MEDIA, GUIDE
}
