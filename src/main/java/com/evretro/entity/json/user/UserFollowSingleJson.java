/*
 * Wraps one UserFollowJson together with the inherited BaseJson fields. It can be built from JSON
 * by its LoganSquare mapper and carried in an Android Parcel.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserFollowSingleJson extends BaseJson {

    public UserFollowSingleJson() {}

    public UserFollowJson follow;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first, and the Parcel constructor reads it first. Changing the order on
        // one side only would corrupt reading.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.follow, 0);
    }

    protected UserFollowSingleJson(Parcel in) {
        super(in);
        // The UserFollowJson class loader resolves the class name that writeParcelable recorded. A
        // null follow is restored as null.
        this.follow = in.readParcelable(UserFollowJson.class.getClassLoader());
    }

    /**
     * Android looks up this exact public static field when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<UserFollowSingleJson> CREATOR = new Parcelable.Creator<UserFollowSingleJson>() {
        public UserFollowSingleJson createFromParcel(Parcel source) {return new UserFollowSingleJson(source);}

        public UserFollowSingleJson[] newArray(int size) {return new UserFollowSingleJson[size];}
    };
}
