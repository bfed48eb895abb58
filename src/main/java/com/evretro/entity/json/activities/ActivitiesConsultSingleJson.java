/*
 * Holds a single ActivitiesConsultJson as "result" together with the BaseJson fields, mapped from
 * JSON and passed through Parcels.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesConsultSingleJson extends BaseJson {
    /**
     * Stays null when the JSON has no "result" field; a null value also survives parcelling.
     */
    public ActivitiesConsultJson result;

    public static final Parcelable.Creator<ActivitiesConsultSingleJson> CREATOR = new Parcelable.Creator<ActivitiesConsultSingleJson>() {
        @Override
        public ActivitiesConsultSingleJson createFromParcel(Parcel in) {
            return new ActivitiesConsultSingleJson(in);
        }

        @Override
        public ActivitiesConsultSingleJson[] newArray(int size) {
            return new ActivitiesConsultSingleJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data goes first and result second, the same order the Parcel constructor reads them
        // in. Changing only one side would misread the Parcel.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(result, 0);
    }

    public ActivitiesConsultSingleJson() {
    }

    protected ActivitiesConsultSingleJson(Parcel in) {
        super(in);
        result = in.readParcelable(ActivitiesConsultJson.class.getClassLoader());
    }
}
