/*
 * Plain holder for two strings that can be written to and rebuilt from a Parcel.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesThirdInfoJson implements Parcelable {
    public String platformName;

    /**
     * No default value, so a JSON object without this key leaves it null.
     */
    public String attendUrl;

    public ActivitiesThirdInfoJson() {

    }

    protected ActivitiesThirdInfoJson(Parcel in) {
        // Read order must match writeToParcel, platformName then attendUrl; swapping one side
        // would exchange the two values.
        this.platformName = in.readString();
        this.attendUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.platformName);
        dest.writeString(this.attendUrl);
    }

    public static final Parcelable.Creator<ActivitiesThirdInfoJson> CREATOR = new Parcelable.Creator<ActivitiesThirdInfoJson>() {
        @Override
        public ActivitiesThirdInfoJson createFromParcel(Parcel source) {
            return new ActivitiesThirdInfoJson(source);
        }

        @Override
        public ActivitiesThirdInfoJson[] newArray(int size) {
            return new ActivitiesThirdInfoJson[size];
        }
    };
}
