/*
 * Carries a boxed activity ID, so it can be null; the constructor checks nothing.
 */
package com.evretro.event.activity;

public class ActivityIdEvent {

    public Long activityId;

    public ActivityIdEvent(Long activityId) {
        this.activityId = activityId;
    }

}
