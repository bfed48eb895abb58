/*
 * Closed set of six constants; declaration order fixes each ordinal value.
 */
package com.evretro.entity.json.activities;

public enum ActivitiesAttendStatus {
    DEFAULT, PASS, NOTPASS, CANCEL, ATTEND, ABSENT
}
