package com.evretro.event.account;

/**
 * Posted once the current user has signed out; carries no data.
 */
public class LogoutEvent {
}
