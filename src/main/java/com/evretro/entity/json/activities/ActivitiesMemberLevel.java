/*
 * Two constants only; declaration order gives DEFAULT ordinal zero.
 */
package com.evretro.entity.json.activities;

public enum ActivitiesMemberLevel {
    DEFAULT, VIP
}
