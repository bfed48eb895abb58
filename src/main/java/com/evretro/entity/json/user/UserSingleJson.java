/*
 * Wraps one UserJson with the inherited BaseJson fields. It can be read from JSON by its
 * LoganSquare mapper and carried in an Android Parcel.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserSingleJson extends BaseJson{

    public UserJson user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data is written first, matching the read order in the Parcel constructor. A
        // mismatch would misalign every later read.
        super.writeToParcel(dest,flags);
        dest.writeParcelable(this.user,0);
    }

    public UserSingleJson(){}

    protected UserSingleJson(Parcel in) {
        super(in);
        // The UserJson class loader resolves the class name stored by writeParcelable. A null user
        // reads back as null.
        this.user=in.readParcelable(UserJson.class.getClassLoader());
    }

    /**
     * Android looks up this exact public static field to recreate instances.
     */
    public static final Parcelable.Creator<UserSingleJson> CREATOR = new Parcelable.Creator<UserSingleJson>() {
        public UserSingleJson createFromParcel(Parcel source) {return new UserSingleJson(source);}

        public UserSingleJson[] newArray(int size) {return new UserSingleJson[size];}
    };
}
