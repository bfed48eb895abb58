/*
 * Enumerates six item kinds, including ACTIVITIESSUBJECT next to the five banner kinds.
 */
package com.evretro.entity.json.content;

public enum SubjectItemsType {
    ACTIVITIES, ACTIVITIESSUBJECT, USER, GROUPS, ARTICLE, URL
}
