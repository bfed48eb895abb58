/*
 * Carries a list of UserProfessionJson on top of the BaseJson fields. It is filled from JSON by
 * its LoganSquare mapper and can be passed between Android components in a Parcel.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserProfessionQueryJson extends BaseJson {

    public List<UserProfessionJson> professions;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        // writeTypedList stores the count, with -1 for a null list, so createTypedArrayList in the
        // Parcel constructor restores null or the same elements in order. It must come after the
        // superclass data on both sides.
        dest.writeTypedList(this.professions);
    }

    public UserProfessionQueryJson(){}

    protected UserProfessionQueryJson(Parcel in) {
        super(in);
        this.professions=in.createTypedArrayList(UserProfessionJson.CREATOR);
    }

    /**
     * Android requires this exact public static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserProfessionQueryJson> CREATOR = new Parcelable.Creator<UserProfessionQueryJson>() {
        public UserProfessionQueryJson createFromParcel(Parcel source) {return new UserProfessionQueryJson(source);}

        public UserProfessionQueryJson[] newArray(int size) {return new UserProfessionQueryJson[size];}
    };
}
