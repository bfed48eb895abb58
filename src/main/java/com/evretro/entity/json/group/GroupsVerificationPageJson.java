/*
 * A page of group verification entries that LoganSquare maps from a JSON "results" array and that
 * can be passed as a Parcelable, writing the PageJsonObject state before the list.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsVerificationPageJson extends PageJsonObject{

    public List<GroupsVerificationJson> verifications;

    public GroupsVerificationPageJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must follow super.writeToParcel because the Parcel constructor reads the parent state
        // first; a null list is marked and read back as null.
        dest.writeTypedList(this.verifications);
    }

    protected GroupsVerificationPageJson(Parcel in) {
        super(in);
        // Each element is rebuilt through GroupsVerificationJson.CREATOR, which must match the
        // type written by writeTypedList.
        this.verifications = in.createTypedArrayList(GroupsVerificationJson.CREATOR);
    }

    public static final Parcelable.Creator<GroupsVerificationPageJson> CREATOR = new Parcelable.Creator<GroupsVerificationPageJson>() {
        public GroupsVerificationPageJson createFromParcel(Parcel source) {
            return new GroupsVerificationPageJson(source);
        }

        public GroupsVerificationPageJson[] newArray(int size) {
            return new GroupsVerificationPageJson[size];
        }
    };
}
