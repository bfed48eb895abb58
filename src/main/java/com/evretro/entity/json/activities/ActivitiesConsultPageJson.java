/*
 * Carries a page of ActivitiesConsultJson entries plus the fields inherited from PageJsonObject,
 * readable from JSON and passable through a Parcel.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesConsultPageJson extends PageJsonObject {
    /**
     * Left null when the JSON value is missing or not an array; a Parcel round trip keeps null and
     * empty apart.
     */
    public List<ActivitiesConsultJson> results;

    public static final Parcelable.Creator<ActivitiesConsultPageJson> CREATOR = new Parcelable.Creator<ActivitiesConsultPageJson>() {
        @Override
        public ActivitiesConsultPageJson createFromParcel(Parcel in) {
            return new ActivitiesConsultPageJson(in);
        }

        @Override
        public ActivitiesConsultPageJson[] newArray(int size) {
            return new ActivitiesConsultPageJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here: the base class data goes first, matching the super(in) call that
        // reads it before results in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(results);
    }

    public ActivitiesConsultPageJson() {
    }

    protected ActivitiesConsultPageJson(Parcel in) {
        super(in);
        results = in.createTypedArrayList(ActivitiesConsultJson.CREATOR);
    }
}
