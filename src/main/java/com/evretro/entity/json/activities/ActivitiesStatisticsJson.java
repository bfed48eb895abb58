/*
 * Holds two nullable counters that travel through a Parcel and map to JSON through the matching
 * mapper.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesStatisticsJson implements Parcelable {

    /**
     * Starts at 0L so a JSON object without this key still reads as zero, not null.
     */
    public Long activitiesCount = 0L;

    public Long participatorCount = 0L;

    public ActivitiesStatisticsJson() {

    }

    protected ActivitiesStatisticsJson(Parcel in) {
        // writeValue and readValue keep a null counter intact; reads must follow the same order as
        // writeToParcel.
        this.activitiesCount = (Long) in.readValue(Long.class.getClassLoader());
        this.participatorCount = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.activitiesCount);
        dest.writeValue(this.participatorCount);
    }

    public static final Parcelable.Creator<ActivitiesStatisticsJson> CREATOR = new Parcelable.Creator<ActivitiesStatisticsJson>() {
        @Override
        public ActivitiesStatisticsJson createFromParcel(Parcel source) {
            return new ActivitiesStatisticsJson(source);
        }

        @Override
        public ActivitiesStatisticsJson[] newArray(int size) {
            return new ActivitiesStatisticsJson[size];
        }
    };
}
