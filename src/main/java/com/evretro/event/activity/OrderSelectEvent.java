/*
 * Carries one activity order object by reference in a public field that callers can change.
 */
package com.evretro.event.activity;

import com.evretro.entity.json.shop.ActivitiesOrderJson;

public class OrderSelectEvent {

    public ActivitiesOrderJson order;

    public OrderSelectEvent(ActivitiesOrderJson order) {
        this.order = order;
    }
}
