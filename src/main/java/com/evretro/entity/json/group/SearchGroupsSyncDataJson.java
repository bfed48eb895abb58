/*
 * Search sync payload for groups that adds a list of group types and a list of recommended groups
 * to SearchSyncDataJson and moves it across Android Parcels.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.SearchSyncDataJson;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchGroupsSyncDataJson extends SearchSyncDataJson {

    public SearchGroupsSyncDataJson() {
    }

    public ArrayList<SearchGroupsTypeJson> types;
    public ArrayList<GroupsJson> recommendData;

    /**
     * Order must match writeToParcel: parent data, then types, then recommendData; each list comes
     * back null if it was written as null.
     */
    protected SearchGroupsSyncDataJson(Parcel in) {
        super(in);
        this.types = in.createTypedArrayList(SearchGroupsTypeJson.CREATOR);
        this.recommendData = in.createTypedArrayList(GroupsJson.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each element is written with its own writeToParcel, matching the CREATOR used when
        // reading.
        dest.writeTypedList(types);
        dest.writeTypedList(recommendData);
    }

    public static final Parcelable.Creator<SearchGroupsSyncDataJson> CREATOR = new Parcelable.Creator<SearchGroupsSyncDataJson>() {
        public SearchGroupsSyncDataJson createFromParcel(Parcel source) {
            return new SearchGroupsSyncDataJson(source);
        }

        public SearchGroupsSyncDataJson[] newArray(int size) {
            return new SearchGroupsSyncDataJson[size];
        }
    };
}
