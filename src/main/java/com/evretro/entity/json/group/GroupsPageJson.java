/*
 * A page of groups that LoganSquare maps from a JSON "results" array and that Android can send as
 * a Parcelable, writing the PageJsonObject state first and the group list after it.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsPageJson extends PageJsonObject {

    public List<GroupsJson> groups;

    public GroupsPageJson() {
    }

    protected GroupsPageJson(Parcel in) {
        super(in);
        // Reads the list after super(in) because writeToParcel writes the parent state first;
        // createTypedArrayList returns null when a null list was written.
        this.groups = in.createTypedArrayList(GroupsJson.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.groups);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GroupsPageJson> CREATOR = new Parcelable.Creator<GroupsPageJson>() {
        @Override
        public GroupsPageJson createFromParcel(Parcel source) {
            return new GroupsPageJson(source);
        }

        @Override
        public GroupsPageJson[] newArray(int size) {
            return new GroupsPageJson[size];
        }
    };
}
