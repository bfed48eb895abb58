/*
 * Two constants: DEFAULT first with ordinal zero, then OFFICIAL.
 */
package com.evretro.entity.json.activities;

public enum ActivitiesSourceType {
    DEFAULT, OFFICIAL
}
