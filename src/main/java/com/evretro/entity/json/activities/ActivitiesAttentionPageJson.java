/*
 * Holds one page of ActivitiesAttentionJson items on top of the fields inherited from
 * PageJsonObject, and can travel through an Android Parcel.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesAttentionPageJson extends PageJsonObject {
    /**
     * Null when the JSON had no array here; a Parcel round trip keeps null and an empty list
     * apart.
     */
    public List<ActivitiesAttentionJson> results;


    public static final Parcelable.Creator<ActivitiesAttentionPageJson> CREATOR = new Parcelable.Creator<ActivitiesAttentionPageJson>() {
        @Override
        public ActivitiesAttentionPageJson createFromParcel(Parcel in) {
            return new ActivitiesAttentionPageJson(in);
        }

        @Override
        public ActivitiesAttentionPageJson[] newArray(int size) {
            return new ActivitiesAttentionPageJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first because the Parcel constructor reads them first
        // through super(in), so the two orders must stay in step.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(results);
    }

    public ActivitiesAttentionPageJson() {
    }

    protected ActivitiesAttentionPageJson(Parcel in) {
        super(in);
        results = in.createTypedArrayList(ActivitiesAttentionJson.CREATOR);
    }

}
