/*
 * Carries one UserAuthInfoJson on top of the inherited BaseJson fields. It can be read from JSON
 * through its LoganSquare mapper and passed between Android components in a Parcel.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserAuthInfoSingleJson extends BaseJson {

    public UserAuthInfoJson authInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data is written first, and the Parcel constructor reads it first. The two
        // orders must stay matched, or every later read would be misaligned.
        super.writeToParcel(dest,flags);
        dest.writeParcelable(this.authInfo,0);
    }

    public UserAuthInfoSingleJson(){}

    protected UserAuthInfoSingleJson(Parcel in) {
        super(in);
        // The class loader of UserAuthInfoJson is needed to resolve the class name that
        // writeParcelable stored. A null authInfo comes back as null.
        this.authInfo=in.readParcelable(UserAuthInfoJson.class.getClassLoader());
    }

    /**
     * Android reads this exact public static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserAuthInfoSingleJson> CREATOR = new Parcelable.Creator<UserAuthInfoSingleJson>() {
        public UserAuthInfoSingleJson createFromParcel(Parcel source) {return new UserAuthInfoSingleJson(source);}

        public UserAuthInfoSingleJson[] newArray(int size) {return new UserAuthInfoSingleJson[size];}
    };

}
