package com.evretro.event.activity;

/**
 * Carries the ID of an activity whose order was found paid; the boxed Long lets it be null.
 */
public class GroupIdEvent {

    public Long activityId;

    public GroupIdEvent(Long activityId) {
        this.activityId = activityId;
    }

}
