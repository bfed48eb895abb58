/*
 * Has no explicit constructor: synced starts false and userId null until assigned directly.
 */
package com.evretro.event.entity;

public class SyncStateEvent {

    public boolean synced;

    public Long userId;

}
