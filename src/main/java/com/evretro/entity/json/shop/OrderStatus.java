/*
 * Lists order states; ActivitiesOrderJson parcels them by ordinal, so their order must stay fixed.
 */
package com.evretro.entity.json.shop;

public enum OrderStatus {
    CART, ORDER, PAYING, PAID, UNFILLED, DELIVERED, RECEIVED, EXPIRED, ERROR, CANCEL, REFUNDING, REFUND
}
