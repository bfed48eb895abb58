/*
 * A page of group member entries that LoganSquare fills from a JSON "results" array and that
 * Android can pass between components as a Parcelable, carrying the PageJsonObject state along
 * with the list.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsMemberPageJson extends PageJsonObject{

    public List<GroupsMemberJson> members;

    public GroupsMemberPageJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must come after super.writeToParcel to match the read order in the Parcel constructor; a
        // null list is written as a marker and read back as null.
        dest.writeTypedList(this.members);
    }

    protected GroupsMemberPageJson(Parcel in) {
        super(in);
        this.members = in.createTypedArrayList(GroupsMemberJson.CREATOR);
    }

    public static final Parcelable.Creator<GroupsMemberPageJson> CREATOR = new Parcelable.Creator<GroupsMemberPageJson>() {
        public GroupsMemberPageJson createFromParcel(Parcel source) {
            return new GroupsMemberPageJson(source);
        }

        public GroupsMemberPageJson[] newArray(int size) {
            return new GroupsMemberPageJson[size];
        }
    };
}
