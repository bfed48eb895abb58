/*
 * Holds a media item's id, uri and video flag, read and written as JSON through its mapper and
 * passed between Android components as a Parcelable.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserMediaJson implements Parcelable {

    public String id;
    public String uri;
    public Boolean video;

    public UserMediaJson() {
    }

    /**
     * Equality depends only on uri: two items with the same uri but different ids or video flags
     * are equal, and so are two items whose uri is null.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserMediaJson imageJson = (UserMediaJson) o;

        if (uri != null) {
            return uri.equals(imageJson.uri);
        }
        return imageJson.uri == null;

    }

    @Override
    public int hashCode() {

        return uri != null ? uri.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.uri);
        // writeValue keeps a null video distinct from false.
        dest.writeValue(this.video);
    }

    /**
     * Reads in the same order writeToParcel writes: id, uri, video.
     */
    protected UserMediaJson(Parcel in) {
        this.id = in.readString();
        this.uri = in.readString();
        this.video= (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<UserMediaJson> CREATOR = new Creator<UserMediaJson>() {
        @Override
        public UserMediaJson createFromParcel(Parcel source) {
            return new UserMediaJson(source);
        }

        @Override
        public UserMediaJson[] newArray(int size) {
            return new UserMediaJson[size];
        }
    };
}
