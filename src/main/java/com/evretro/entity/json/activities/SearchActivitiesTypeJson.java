/*
 * Adds an icon string to ActivitiesTypeJson and writes it to the Parcel after the inherited
 * fields.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchActivitiesTypeJson extends ActivitiesTypeJson {

    public String icon;

    public SearchActivitiesTypeJson() {

    }

    protected SearchActivitiesTypeJson(Parcel in) {
        super(in);
        // Read after super so the order matches writeToParcel; reversing either side would misread
        // both the icon and the parent's fields.
        this.icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.icon);
    }

    /**
     * Declared on this class so unparcelling, including createTypedArrayList in
     * SearchActivitiesSyncDataJson, rebuilds this subtype with its icon rather than the parent
     * class.
     */
    public static final Creator<SearchActivitiesTypeJson> CREATOR = new Creator<SearchActivitiesTypeJson>() {
        @Override
        public SearchActivitiesTypeJson createFromParcel(Parcel source) {
            return new SearchActivitiesTypeJson(source);
        }

        @Override
        public SearchActivitiesTypeJson[] newArray(int size) {
            return new SearchActivitiesTypeJson[size];
        }
    };
}
