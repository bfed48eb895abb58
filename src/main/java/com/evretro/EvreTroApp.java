package com.evretro;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.evretro.entity.CheckInState;
import com.evretro.startup.AppInitTask;

/**
 * The application: holds the app-wide state that screens and presenters share, and starts the
 * init task.
 */
public class EvreTroApp extends Application {

    /** Updated on every check-in answer and reset on a failed one (UserCheckInCallback). */
    public static final CheckInState checkInState = new CheckInState();

    /** The check-in figures the user home and check-in screens show. */
    public static final CheckInInfo checkInInfo = new CheckInInfo();

    /** The check-in figures the album and check-in screens show. */
    public static final CheckInStatus checkInStatus = new CheckInStatus();

    /** The last good location fix, and its time on the boot-relative clock. */
    public static AMapLocation lastLocation;
    public static long lastLocationTime;

    public static class CheckInInfo {
        public long lastCheckTime;
        public long lastCheckInTime;
        public boolean notCheckedIn;
        public int pointsAdd;
        public int checkInDays;
        public int checkInScore;
    }

    public static class CheckInStatus {
        public long lastCheckTime;
        public long updateTime;
        public boolean canCheckIn;
        public int points;
        public int pointsAdd;
        public int checkInDays;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new AppInitTask(this, null).execute();
    }
}
