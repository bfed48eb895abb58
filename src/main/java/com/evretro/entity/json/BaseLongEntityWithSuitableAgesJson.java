/*
 * Entity with an id and an optional age range, each bound nullable, filled from JSON by its
 * generated mapper and passed between Android components as a Parcelable.
 */
package com.evretro.entity.json;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class BaseLongEntityWithSuitableAgesJson extends BaseLongEntityJson {

    //适用年龄下限
    public Integer suitableMinAge;

    //适用年龄上限
    public Integer suitableMaxAge;

    protected BaseLongEntityWithSuitableAgesJson(Parcel in) {
        super(in);
        // Reads the minimum age before the maximum, the same order writeToParcel uses; the JSON
        // order is separate and does not matter here.
        this.suitableMinAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.suitableMaxAge = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public BaseLongEntityWithSuitableAgesJson() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue keeps null bounds null when read back with readValue.
        dest.writeValue(this.suitableMinAge);
        dest.writeValue(this.suitableMaxAge);
    }

    public static final Creator<BaseLongEntityWithSuitableAgesJson> CREATOR = new Creator<BaseLongEntityWithSuitableAgesJson>() {
        @Override
        public BaseLongEntityWithSuitableAgesJson createFromParcel(Parcel source) {
            return new BaseLongEntityWithSuitableAgesJson(source);
        }

        @Override
        public BaseLongEntityWithSuitableAgesJson[] newArray(int size) {
            return new BaseLongEntityWithSuitableAgesJson[size];
        }
    };
}
