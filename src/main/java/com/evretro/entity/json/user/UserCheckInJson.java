/*
 * Holds two int counts and a nested user on top of BaseJson. It is mapped to JSON by LoganSquare
 * and can be passed between Android components as a Parcelable.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserCheckInJson extends BaseJson {
    public int pointsAdd;
    public int checkInDays;
    public UserJson user;

    public UserCheckInJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields come first. The order here (pointsAdd, checkInDays, user) must match
        // the Parcel constructor's reads exactly.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.pointsAdd);
        dest.writeInt(this.checkInDays);
        // The nested user is written with flags 0 rather than the flags this method received.
        dest.writeParcelable(this.user, 0);
    }

    protected UserCheckInJson(Parcel in) {
        super(in);
        this.pointsAdd = in.readInt();
        this.checkInDays = in.readInt();
        this.user = in.readParcelable(UserJson.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserCheckInJson> CREATOR = new Parcelable.Creator<UserCheckInJson>() {
        @Override
        public UserCheckInJson createFromParcel(Parcel source) {
            return new UserCheckInJson(source);
        }

        @Override
        public UserCheckInJson[] newArray(int size) {
            return new UserCheckInJson[size];
        }
    };
}
