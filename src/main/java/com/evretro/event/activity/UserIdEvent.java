package com.evretro.event.activity;

/**
 * The boxed Long lets the user ID be null.
 */
public class UserIdEvent {

    public Long userId;

    public UserIdEvent(Long userId) {
        this.userId = userId;
    }

}
