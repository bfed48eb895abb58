/*
 * A response holding a single group verification, mapped from a JSON "result" object by
 * LoganSquare and carried as a Parcelable, with the BaseJson state written before the
 * verification.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsVerificationSingleJson extends BaseJson {

    public GroupsVerificationJson verification;

    public GroupsVerificationSingleJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class before its contents, so readParcelable can
        // rebuild the right type; a null verification is written as null and read back as null.
        dest.writeParcelable(this.verification, 0);
    }

    protected GroupsVerificationSingleJson(Parcel in) {
        super(in);
        // Must follow super(in) to match the write order, and uses the GroupsVerificationJson
        // class loader to resolve the recorded class.
        this.verification = in.readParcelable(GroupsVerificationJson.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupsVerificationSingleJson> CREATOR = new Parcelable.Creator<GroupsVerificationSingleJson>() {
        public GroupsVerificationSingleJson createFromParcel(Parcel source) {
            return new GroupsVerificationSingleJson(source);
        }

        public GroupsVerificationSingleJson[] newArray(int size) {
            return new GroupsVerificationSingleJson[size];
        }
    };
}
