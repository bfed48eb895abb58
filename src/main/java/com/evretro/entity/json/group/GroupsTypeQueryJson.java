/*
 * A query result listing group types, filled by LoganSquare from a JSON "results" array and
 * carried as a Parcelable, with the BaseJson state written before the type list.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsTypeQueryJson extends BaseJson {

    public List<GroupsTypeJson> types;

    public GroupsTypeQueryJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The parent state is written first; the constructor reads in the same order. A null list
        // is written as a marker and comes back as null.
        dest.writeTypedList(this.types);
    }

    protected GroupsTypeQueryJson(Parcel in) {
        super(in);
        this.types = in.createTypedArrayList(GroupsTypeJson.CREATOR);
    }

    public static final Parcelable.Creator<GroupsTypeQueryJson> CREATOR = new Parcelable.Creator<GroupsTypeQueryJson>() {
        public GroupsTypeQueryJson createFromParcel(Parcel source) {
            return new GroupsTypeQueryJson(source);
        }

        public GroupsTypeQueryJson[] newArray(int size) {
            return new GroupsTypeQueryJson[size];
        }
    };
}
