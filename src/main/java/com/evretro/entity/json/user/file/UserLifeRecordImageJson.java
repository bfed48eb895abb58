/*
 * Holds one image or video in a life record, with its size, location, video flag, duration and
 * links, and moves it between Android components as a Parcelable. Boxed fields let "not given"
 * stay null both in JSON and in a Parcel. Identity rests only on imageId.
 */
package com.evretro.entity.json.user.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 生活记录图片
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserLifeRecordImageJson implements Parcelable {
    public String imageId;
    public String uri;
    public Integer width;
    public Integer height;
    public Double lat;
    public Double lng;
    public Boolean video;
    public Long videoDuration;
    public String videoUri;

    public UserLifeRecordImageJson(){}

    protected UserLifeRecordImageJson(Parcel in) {
        imageId=in.readString();
        uri=in.readString();
        // writeValue tags each value with its type, so a null boxed field is written as a null
        // marker and read back as null; the reads must stay in write order.
        width=(Integer)in.readValue(Integer.class.getClassLoader());
        height=(Integer)in.readValue(Integer.class.getClassLoader());
        lat=(Double)in.readValue(Double.class.getClassLoader());
        lng=(Double)in.readValue(Double.class.getClassLoader());
        video=(Boolean)in.readValue(Boolean.class.getClassLoader());
        videoDuration=(Long)in.readValue(Long.class.getClassLoader());
        videoUri=in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLifeRecordImageJson that = (UserLifeRecordImageJson) o;

        // Two images with the same imageId are equal even when their uri or size differ, and two
        // with null ids are equal too.
        return imageId != null ? imageId.equals(that.imageId) : that.imageId == null;

    }

    @Override
    public int hashCode() {
        // Uses only imageId, matching equals, so images with equal ids land in the same hash
        // bucket.
        return imageId != null ? imageId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(uri);
        // writeValue is used instead of writeInt or writeDouble because those cannot carry null.
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeValue(video);
        dest.writeValue(videoDuration);
        dest.writeString(videoUri);
    }

    public static final Parcelable.Creator<UserLifeRecordImageJson> CREATOR = new Parcelable.Creator<UserLifeRecordImageJson>() {
        @Override
        public UserLifeRecordImageJson createFromParcel(Parcel in) {
            return new UserLifeRecordImageJson(in);
        }

        @Override
        public UserLifeRecordImageJson[] newArray(int size) {
            return new UserLifeRecordImageJson[size];
        }
    };
}
