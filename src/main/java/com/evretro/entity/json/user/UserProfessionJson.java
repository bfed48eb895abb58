/*
 * Holds a profession's name on top of the BaseLongEntityJson fields, parcelled as the base data
 * followed by the name.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserProfessionJson extends BaseLongEntityJson {
    public String name;

    public UserProfessionJson() {
    }

    protected UserProfessionJson(Parcel in) {
        // super(in) must read first because writeToParcel writes the base data before name.
        super(in);
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static CREATOR to rebuild instances from a parcel.
     */
    public static final Creator<UserProfessionJson> CREATOR = new Creator<UserProfessionJson>() {
        @Override
        public UserProfessionJson createFromParcel(Parcel source) {
            return new UserProfessionJson(source);
        }

        @Override
        public UserProfessionJson[] newArray(int size) {
            return new UserProfessionJson[size];
        }
    };
}
