/*
 * Holds a page of points change records, built from JSON by LoganSquare and parcelable on Android,
 * with the page fields inherited from PageJsonObject.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy= JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class PointsChangeRecordPageJson extends PageJsonObject {

    public List<PointsChangeRecordJson> pointsChangeRecords;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Page fields go into the Parcel before the records, the same order in which the Parcel
        // constructor reads them back.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.pointsChangeRecords);
    }

    public PointsChangeRecordPageJson() {
    }

    protected PointsChangeRecordPageJson(Parcel in) {
        super(in);
        // A list written as null is restored as null, not as an empty list.
        this.pointsChangeRecords = in.createTypedArrayList(PointsChangeRecordJson.CREATOR);
    }

    /**
     * The static CREATOR is how Android recreates these objects and their arrays from a Parcel.
     */
    public static final Creator<PointsChangeRecordPageJson> CREATOR = new Creator<PointsChangeRecordPageJson>() {
        @Override
        public PointsChangeRecordPageJson createFromParcel(Parcel source) {
            return new PointsChangeRecordPageJson(source);
        }

        @Override
        public PointsChangeRecordPageJson[] newArray(int size) {
            return new PointsChangeRecordPageJson[size];
        }
    };
}
