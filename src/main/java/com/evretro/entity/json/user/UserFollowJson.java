/*
 * Holds a nested user, a list of family members and an int relation. LoganSquare maps it to JSON,
 * and Parcelable lets it be passed between Android components; it has no superclass fields to
 * write.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserFollowJson implements Parcelable {
    public UserJson user;
    public ArrayList<FamilyMembersJson> familyMembers;
    public int relation;

    public UserFollowJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The user is written with flags 0 rather than the caller's flags. The constructor reads
        // the fields back in this order: user, members, relation.
        dest.writeParcelable(this.user, 0);
        // writeTypedList records a null list as a length of -1, and createTypedArrayList turns
        // that back into null, so a null list survives the round trip.
        dest.writeTypedList(this.familyMembers);
        dest.writeInt(this.relation);
    }

    protected UserFollowJson(Parcel in) {
        this.user = in.readParcelable(UserJson.class.getClassLoader());
        this.familyMembers = in.createTypedArrayList(FamilyMembersJson.CREATOR);
        this.relation = in.readInt();
    }

    public static final Creator<UserFollowJson> CREATOR = new Creator<UserFollowJson>() {
        @Override
        public UserFollowJson createFromParcel(Parcel source) {
            return new UserFollowJson(source);
        }

        @Override
        public UserFollowJson[] newArray(int size) {
            return new UserFollowJson[size];
        }
    };
}
