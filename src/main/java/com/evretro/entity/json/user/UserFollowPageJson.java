/*
 * Pairs a list of UserFollowJson entries with the paging fields inherited from PageJsonObject. It
 * is filled from JSON by its LoganSquare mapper and travels between Android components as a
 * Parcelable.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.PageJsonObject;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserFollowPageJson extends PageJsonObject {

    public List<UserFollowJson> follows;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList stores the size, or -1 for a null list, so createTypedArrayList in the
        // Parcel constructor gives back null for null and keeps element order. Both must come
        // after the superclass data.
        dest.writeTypedList(this.follows);
    }

    public UserFollowPageJson() {
    }

    protected UserFollowPageJson(Parcel in) {
        super(in);
        this.follows = in.createTypedArrayList(UserFollowJson.CREATOR);
    }

    /**
     * Android uses this exact public static field to recreate instances, including inside typed
     * lists of this class.
     */
    public static final Parcelable.Creator<UserFollowPageJson> CREATOR = new Parcelable.Creator<UserFollowPageJson>() {
        public UserFollowPageJson createFromParcel(Parcel source) {return new UserFollowPageJson(source);}

        public UserFollowPageJson[] newArray(int size) {return new UserFollowPageJson[size];}
    };
}
