/*
 * Holds a token, its expiry, a nested user, a chat password, a list of bound social platforms and
 * a new-user flag on top of BaseLongEntityJson. LoganSquare maps its nonprivate fields to JSON
 * through the matching mapper, and Parcelable lets an instance be passed between Android
 * components.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserAuthInfoJson extends BaseLongEntityJson {
    public String token;
    public Long expiresIn;
    public UserJson user;
    public String chatPassword;
    public ArrayList<SocialPlatform> bindedPlatforms;
    public Boolean newUser;

    public UserAuthInfoJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, and the Parcel constructor below must read every
        // value back in exactly this order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.token);
        // writeValue tags the value with its type, so a null Long or Boolean reads back as null
        // instead of a default number.
        dest.writeValue(this.expiresIn);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.chatPassword);
        dest.writeList(this.bindedPlatforms);
        dest.writeValue(this.newUser);
    }

    protected UserAuthInfoJson(Parcel in) {
        super(in);
        this.token = in.readString();
        this.expiresIn = (Long) in.readValue(Long.class.getClassLoader());
        this.user = in.readParcelable(UserJson.class.getClassLoader());
        this.chatPassword = in.readString();
        // readList fills a list it is given, so an empty one is created first. A null list written
        // by writeList leaves it untouched, so null comes back as an empty list.
        this.bindedPlatforms = new ArrayList<>();
        in.readList(this.bindedPlatforms, SocialPlatform.class.getClassLoader());
        this.newUser = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserAuthInfoJson> CREATOR = new Parcelable.Creator<UserAuthInfoJson>() {
        @Override
        public UserAuthInfoJson createFromParcel(Parcel source) {
            return new UserAuthInfoJson(source);
        }

        @Override
        public UserAuthInfoJson[] newArray(int size) {
            return new UserAuthInfoJson[size];
        }
    };
}
