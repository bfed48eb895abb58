/*
 * Holds a list of family members returned from a query, readable from JSON through LoganSquare and
 * transferable as an Android Parcelable on top of BaseJson's fields.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

import java.util.List;

@JsonObject(fieldDetectionPolicy= JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class FamilyMembersQueryJson extends BaseJson {

    public List<FamilyMembersJson> familyMembers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseJson writes its fields before the list, matching the order in which the Parcel
        // constructor reads them back.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.familyMembers);
    }

    public FamilyMembersQueryJson() {
    }

    protected FamilyMembersQueryJson(Parcel in) {
        super(in);
        // A null list written by writeTypedList is read back as null.
        this.familyMembers = in.createTypedArrayList(FamilyMembersJson.CREATOR);
    }

    /**
     * Android needs this static CREATOR to recreate the object, and arrays of it, from a Parcel.
     */
    public static final Creator<FamilyMembersQueryJson> CREATOR = new Creator<FamilyMembersQueryJson>() {
        @Override
        public FamilyMembersQueryJson createFromParcel(Parcel source) {
            return new FamilyMembersQueryJson(source);
        }

        @Override
        public FamilyMembersQueryJson[] newArray(int size) {
            return new FamilyMembersQueryJson[size];
        }
    };
}
