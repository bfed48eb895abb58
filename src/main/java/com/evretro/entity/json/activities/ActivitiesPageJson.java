/*
 * A page of ActivitiesJson items plus the fields inherited from PageJsonObject, mapped from JSON
 * and sent through Parcels.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesPageJson extends PageJsonObject {

    /**
     * Null when the JSON had no array here; the Parcel form keeps null distinct from an empty
     * list.
     */
    public List<ActivitiesJson> results;


    public static final Parcelable.Creator<ActivitiesPageJson> CREATOR = new Parcelable.Creator<ActivitiesPageJson>() {
        @Override
        public ActivitiesPageJson createFromParcel(Parcel in) {
            return new ActivitiesPageJson(in);
        }

        @Override
        public ActivitiesPageJson[] newArray(int size) {
            return new ActivitiesPageJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come before the results write, since the Parcel constructor reads the base data
        // first through super(in).
        super.writeToParcel(dest, flags);
        dest.writeTypedList(results);
    }

    public ActivitiesPageJson() {
    }

    protected ActivitiesPageJson(Parcel in) {
        super(in);
        results = in.createTypedArrayList(ActivitiesJson.CREATOR);
    }

}
