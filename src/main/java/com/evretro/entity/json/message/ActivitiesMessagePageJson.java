/*
 * Holds a page of activity messages that LoganSquare maps from JSON and that Android can pass
 * through a Parcel. It adds a list of ActivitiesMessageJson to the fields inherited from
 * PageJsonObject.
 */
package com.evretro.entity.json.message;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy= JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesMessagePageJson extends PageJsonObject {

    public ArrayList<ActivitiesMessageJson> activityMessages;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, and the Parcel constructor reads them first.
        // The two sequences must stay in the same order or every later value is misread.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.activityMessages);
    }

    public ActivitiesMessagePageJson() {
    }

    protected ActivitiesMessagePageJson(Parcel in) {
        super(in);
        // A list written as null comes back as null here, not as an empty list.
        this.activityMessages = in.createTypedArrayList(ActivitiesMessageJson.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ActivitiesMessagePageJson> CREATOR = new Creator<ActivitiesMessagePageJson>() {
        @Override
        public ActivitiesMessagePageJson createFromParcel(Parcel source) {
            return new ActivitiesMessagePageJson(source);
        }

        @Override
        public ActivitiesMessagePageJson[] newArray(int size) {
            return new ActivitiesMessagePageJson[size];
        }
    };
}
