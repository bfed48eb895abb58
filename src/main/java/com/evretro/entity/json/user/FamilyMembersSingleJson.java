/*
 * Holds a single family member wrapped with BaseJson's fields, mapped from JSON by LoganSquare and
 * passed between Android components as a Parcelable.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy= JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class FamilyMembersSingleJson extends BaseJson {

    public FamilyMembersJson familyMember;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part comes first on both the write and the read side, and the two orders
        // must match.
        super.writeToParcel(dest, flags);
        // writeParcelable records the member's class and contents. A null member is written as a
        // marker that readParcelable turns back into null.
        dest.writeParcelable(this.familyMember, 0);
    }

    public FamilyMembersSingleJson() {
    }

    protected FamilyMembersSingleJson(Parcel in) {
        super(in);
        // FamilyMembersJson's class loader is used to resolve the class that writeParcelable
        // recorded.
        this.familyMember = in.readParcelable(FamilyMembersJson.class.getClassLoader());
    }

    public static final Creator<FamilyMembersSingleJson> CREATOR = new Creator<FamilyMembersSingleJson>() {
        @Override
        public FamilyMembersSingleJson createFromParcel(Parcel source) {
            return new FamilyMembersSingleJson(source);
        }

        @Override
        public FamilyMembersSingleJson[] newArray(int size) {
            return new FamilyMembersSingleJson[size];
        }
    };
}
