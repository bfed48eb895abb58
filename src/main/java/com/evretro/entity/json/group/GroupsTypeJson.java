/*
 * Parcelable group type that carries only what BaseTypeJson holds, and is the parent of
 * SearchGroupsTypeJson.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseTypeJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsTypeJson extends BaseTypeJson {
    public GroupsTypeJson() {
    }

    /**
     * Reading is left wholly to the BaseTypeJson constructor, which must match what
     * super.writeToParcel writes.
     */
    protected GroupsTypeJson(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No own fields, so the parcel holds only the parent's data; subclasses append theirs
        // after this call.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<GroupsTypeJson> CREATOR = new Parcelable.Creator<GroupsTypeJson>() {
        public GroupsTypeJson createFromParcel(Parcel source) {
            return new GroupsTypeJson(source);
        }

        public GroupsTypeJson[] newArray(int size) {
            return new GroupsTypeJson[size];
        }
    };

}
