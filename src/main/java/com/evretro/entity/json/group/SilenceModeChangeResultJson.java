/*
 * Holds the result of a silence-mode change: a GroupsJson and a list of GroupsMemberJson, on top
 * of the BaseJson fields. LoganSquare maps its public fields to JSON through its mapper, and the
 * Parcelable code carries them through Android Parcels.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

import java.util.List;

/**
 * With this policy LoganSquare picks up the two public fields without per-field annotations.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SilenceModeChangeResultJson extends BaseJson {
    
    public GroupsJson groups;
    public List<GroupsMemberJson> whiteGroupsMembers;

    public static final Parcelable.Creator<SilenceModeChangeResultJson> CREATOR = new Parcelable.Creator<SilenceModeChangeResultJson>() {
        public SilenceModeChangeResultJson createFromParcel(Parcel source) {
            return new SilenceModeChangeResultJson(source);
        }

        public SilenceModeChangeResultJson[] newArray(int size) {
            return new SilenceModeChangeResultJson[size];
        }
    };

    public SilenceModeChangeResultJson() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: BaseJson part, groups, then the member
     * list; changing one side alone misreads everything after it.
     */
    protected SilenceModeChangeResultJson(Parcel in) {
        super(in);
        this.groups = in.readParcelable(GroupsJson.class.getClassLoader());
        // A list written as null by writeTypedList comes back as null here.
        this.whiteGroupsMembers = in.createTypedArrayList(GroupsMemberJson.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.groups, flags);
        dest.writeTypedList(whiteGroupsMembers);
    }

}
