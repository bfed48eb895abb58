/*
 * Group type with an icon string on top of GroupsTypeJson, able to travel across Android Parcels.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchGroupsTypeJson extends GroupsTypeJson {

    public SearchGroupsTypeJson() {
    }

    public String icon;

    /**
     * The parent fields are read first, then icon, mirroring writeToParcel; a null icon written by
     * writeString reads back as null.
     */
    protected SearchGroupsTypeJson(Parcel in) {
        super(in);
        this.icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after the parent's data so the read order in the Parcel constructor matches.
        dest.writeString(this.icon);
    }

    public static final Parcelable.Creator<SearchGroupsTypeJson> CREATOR = new Parcelable.Creator<SearchGroupsTypeJson>() {
        public SearchGroupsTypeJson createFromParcel(Parcel source) {
            return new SearchGroupsTypeJson(source);
        }

        public SearchGroupsTypeJson[] newArray(int size) {
            return new SearchGroupsTypeJson[size];
        }
    };
}
