package com.evretro.event.activity;

/**
 * Carries the ID of an activity whose cancellation was just answered; the boxed Long lets it be
 * null.
 */
public class CommentIdEvent {

    public Long activityId;

    public CommentIdEvent(Long activityId) {
        this.activityId = activityId;
    }

}
