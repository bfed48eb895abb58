/*
 * Holds a list of UserJson alongside the paging fields of PageJsonObject. It is filled from JSON
 * by its LoganSquare mapper and passed between Android components as a Parcelable.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserPageJson extends PageJsonObject {

    public List<UserJson> users;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null. Both follow the superclass data, so their order must match.
        dest.writeTypedList(this.users);
    }

    public UserPageJson() {
    }

    protected UserPageJson(Parcel in) {
        super(in);
        this.users = in.createTypedArrayList(UserJson.CREATOR);
    }

    /**
     * Android reads this exact public static field to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<UserPageJson> CREATOR = new Parcelable.Creator<UserPageJson>() {
        public UserPageJson createFromParcel(Parcel source) {return new UserPageJson(source);}

        public UserPageJson[] newArray(int size) {return new UserPageJson[size];}
    };
}
