package com.evretro.event.activity;

/**
 * Carries the ID of an activity whose order ran out of payment time; the boxed Long lets it be
 * null.
 */
public class UserIdEvent {

    public Long activityId;

    public UserIdEvent(Long activityId) {
        this.activityId = activityId;
    }

}
