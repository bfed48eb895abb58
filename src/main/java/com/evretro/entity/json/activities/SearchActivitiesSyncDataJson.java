/*
 * Search sync payload that adds activity types and recommended activities to SearchSyncDataJson.
 * Both lists are written to a Parcel after the parent's state.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.SearchSyncDataJson;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchActivitiesSyncDataJson extends SearchSyncDataJson {

    /**
     * Left null when the JSON lacks this key or gives a value that is not an array.
     */
    public ArrayList<SearchActivitiesTypeJson> types;

    public ArrayList<ActivitiesJson> recommendData;

    public SearchActivitiesSyncDataJson() {
    }

    protected SearchActivitiesSyncDataJson(Parcel in) {
        super(in);
        // createTypedArrayList returns null for a list written as null, so a missing list stays
        // missing; the order must match writeToParcel, types first.
        this.types = in.createTypedArrayList(SearchActivitiesTypeJson.CREATOR);
        this.recommendData = in.createTypedArrayList(ActivitiesJson.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each element is written through its own writeToParcel, and a null list is written as a
        // marker that reads back as null.
        dest.writeTypedList(this.types);
        dest.writeTypedList(this.recommendData);
    }

    public static final Parcelable.Creator<SearchActivitiesSyncDataJson> CREATOR = new Parcelable.Creator<SearchActivitiesSyncDataJson>() {
        @Override
        public SearchActivitiesSyncDataJson createFromParcel(Parcel source) {
            return new SearchActivitiesSyncDataJson(source);
        }

        @Override
        public SearchActivitiesSyncDataJson[] newArray(int size) {
            return new SearchActivitiesSyncDataJson[size];
        }
    };
}
