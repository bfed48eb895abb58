/*
 * Gives BaseTypeJson data its own course-item type so it can be mapped by LoganSquare and passed
 * as a Parcelable; all state and its Parcel layout come from the superclass.
 */
package com.evretro.entity.json.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseTypeJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class DailyCourseItemTypeJson extends BaseTypeJson {


    public DailyCourseItemTypeJson() {
    }

    /**
     * Reads only what the superclass wrote, matching writeToParcel, which adds nothing after
     * super.
     */
    protected DailyCourseItemTypeJson(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is written after the superclass data, so the constructor above must not read
        // anything extra either.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<DailyCourseItemTypeJson> CREATOR = new Parcelable.Creator<DailyCourseItemTypeJson>() {
        @Override
        public DailyCourseItemTypeJson createFromParcel(Parcel source) {
            return new DailyCourseItemTypeJson(source);
        }

        @Override
        public DailyCourseItemTypeJson[] newArray(int size) {
            return new DailyCourseItemTypeJson[size];
        }
    };
}
