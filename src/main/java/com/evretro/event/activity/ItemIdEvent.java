package com.evretro.event.activity;

/**
 * The boxed Long lets the item ID be null.
 */
public class ItemIdEvent {

    public Long itemId;

    public ItemIdEvent(Long itemId) {
        this.itemId = itemId;
    }
}
