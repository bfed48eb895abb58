/*
 * Adds to BaseJson a map from string keys to lists of day numbers; it moves as JSON through its
 * mapper and as a parcel through writeToParcel and CREATOR.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

import java.util.List;
import java.util.Map;

/**
 * 报名活动日历: the days on which the user attends activities, listed under their year and month.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesAttendCalendarQueryJson extends BaseJson {

    public Map<String, List<Integer>> yearMonthDayMap;

    public ActivitiesAttendCalendarQueryJson() {
    }

    @SuppressWarnings("unchecked")
    protected ActivitiesAttendCalendarQueryJson(Parcel in) {
        super(in);
        // readHashMap returns a raw HashMap, so the assignment to the declared type is unchecked.
        // It reads what writeMap wrote after the parent's fields, and this order relative to super
        // has to match writeToParcel.
        this.yearMonthDayMap = in.readHashMap(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeMap(this.yearMonthDayMap);
    }

    public static final Creator<ActivitiesAttendCalendarQueryJson> CREATOR = new Creator<ActivitiesAttendCalendarQueryJson>() {
        @Override
        public ActivitiesAttendCalendarQueryJson createFromParcel(Parcel source) {
            return new ActivitiesAttendCalendarQueryJson(source);
        }

        @Override
        public ActivitiesAttendCalendarQueryJson[] newArray(int size) {
            return new ActivitiesAttendCalendarQueryJson[size];
        }
    };
}
