/*
 * Tracks the user's check-in status in memory. It starts zeroed, update copies in a check-in
 * response, and reset returns every field to its starting value.
 */
package com.evretro.entity;

import android.os.SystemClock;

import com.evretro.entity.json.user.UserCheckInJson;

/**
 * 签到状态.
 */
public class CheckInState {

    public long lastCheckInTime;
    public int streakDays;
    public int totalDays;
    public boolean checkedIn;

    public CheckInState() {
        this.lastCheckInTime = 0;
        this.streakDays = 0;
        this.totalDays = 0;
        this.checkedIn = false;
    }

    public void reset() {
        lastCheckInTime = 0;
        streakDays = 0;
        totalDays = 0;
        checkedIn = false;
    }

    public void update(UserCheckInJson user) {
        if (user != null) {
            // elapsedRealtime counts milliseconds since boot, so this time can only be compared
            // with other elapsedRealtime readings.
            this.lastCheckInTime = SystemClock.elapsedRealtime();
            // Only a response code of 0 marks the user as checked in.
            this.checkedIn = user.code == 0;
            this.streakDays = user.checkInDays;
            this.totalDays = user.checkInDays;
        }
    }

}
