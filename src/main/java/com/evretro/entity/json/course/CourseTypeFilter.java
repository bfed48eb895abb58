/*
 * Course filter choices: ALL plus five specific kinds, including audio and video.
 */
package com.evretro.entity.json.course;

public enum CourseTypeFilter {
    ALL, AUDIO, VIDEO, ARTICLE, ACTIVITIES, GUIDE
}
