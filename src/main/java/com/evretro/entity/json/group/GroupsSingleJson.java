/*
 * A response holding a single group, mapped from a JSON "result" object by LoganSquare and sent as
 * a Parcelable, with the BaseJson state written before the group.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsSingleJson extends BaseJson {

    public GroupsJson group;

    public GroupsSingleJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable also records the group's class so it can be rebuilt. A null group is
        // written as null and read back as null.
        dest.writeParcelable(this.group, 0);
    }

    protected GroupsSingleJson(Parcel in) {
        super(in);
        // Uses the GroupsJson class loader to resolve the recorded class. Must stay after
        // super(in) to match the write order.
        this.group = in.readParcelable(GroupsJson.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupsSingleJson> CREATOR = new Parcelable.Creator<GroupsSingleJson>() {
        public GroupsSingleJson createFromParcel(Parcel source) {
            return new GroupsSingleJson(source);
        }

        public GroupsSingleJson[] newArray(int size) {
            return new GroupsSingleJson[size];
        }
    };
}
