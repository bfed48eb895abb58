/*
 * Subtype of BaseTypeJson with no fields of its own. Its own CREATOR makes unparcelling produce
 * this class rather than the base type.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseTypeJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesTypeJson extends BaseTypeJson {

    public ActivitiesTypeJson() {
    }

    /**
     * All Parcel state belongs to the base class, so reading is pure delegation.
     */
    protected ActivitiesTypeJson(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ActivitiesTypeJson> CREATOR = new Parcelable.Creator<ActivitiesTypeJson>() {
        @Override
        public ActivitiesTypeJson createFromParcel(Parcel source) {
            return new ActivitiesTypeJson(source);
        }

        @Override
        public ActivitiesTypeJson[] newArray(int size) {
            return new ActivitiesTypeJson[size];
        }
    };
}
