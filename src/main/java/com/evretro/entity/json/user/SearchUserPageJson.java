/*
 * Holds a page of user search results, mapped from JSON by LoganSquare and parcelable on Android,
 * with paging data from PageJsonObject.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy= JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchUserPageJson extends PageJsonObject {

    public List<SearchUserJson> searchUsers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data is written before the list, the same order in which the Parcel
        // constructor reads it.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.searchUsers);
    }

    public SearchUserPageJson() {
    }

    protected SearchUserPageJson(Parcel in) {
        super(in);
        // A list written as null is read back as null.
        this.searchUsers = in.createTypedArrayList(SearchUserJson.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild the page and arrays of it from a Parcel.
     */
    public static final Creator<SearchUserPageJson> CREATOR = new Creator<SearchUserPageJson>() {
        @Override
        public SearchUserPageJson createFromParcel(Parcel source) {
            return new SearchUserPageJson(source);
        }

        @Override
        public SearchUserPageJson[] newArray(int size) {
            return new SearchUserPageJson[size];
        }
    };
}
