/*
 * Wraps an activity order object by reference; the constructor accepts any value, null included.
 */
package com.evretro.event.activity;

import com.evretro.entity.json.shop.ActivitiesOrderJson;

public class OrderUpdateEvent {

    public ActivitiesOrderJson order;

    public OrderUpdateEvent(ActivitiesOrderJson order) {
        this.order = order;
    }
}
