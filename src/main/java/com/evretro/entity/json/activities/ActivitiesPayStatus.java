/*
 * Three constants; PASS, not DEFAULT, comes first with ordinal zero.
 */
package com.evretro.entity.json.activities;

public enum ActivitiesPayStatus {
    PASS, DEFAULT, NEEDPAY
}
