package com.evretro.event.activity;

/**
 * Carries the ID of an activity just signed up for; the boxed Long lets it be null.
 */
public class ItemIdEvent {

    public Long activityId;

    public ItemIdEvent(Long activityId) {
        this.activityId = activityId;
    }
}
