/*
 * Carries a video's frame width and height, duration, uri and size as nullable fields. Its
 * LoganSquare mapper reads and writes them as JSON, and they cross Android component boundaries as
 * a Parcelable.
 */
package com.evretro.entity.json.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class WorksCollectionVideoJson implements Parcelable{

    public Integer frameWidth;
    public Integer frameHeight;
    public Long duration;
    public String uri;
    public Long size;

    public WorksCollectionVideoJson() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps nulls for the boxed numbers. The Parcel constructor must read the five
        // values in this same order, frameWidth first and size last.
        dest.writeValue(this.frameWidth);
        dest.writeValue(this.frameHeight);
        dest.writeValue(this.duration);
        dest.writeString(this.uri);
        dest.writeValue(this.size);
    }

    protected WorksCollectionVideoJson(Parcel in) {
        this.frameWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.frameHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.uri = in.readString();
        this.size = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<WorksCollectionVideoJson> CREATOR = new Parcelable.Creator<WorksCollectionVideoJson>() {
        @Override
        public WorksCollectionVideoJson createFromParcel(Parcel source) {
            return new WorksCollectionVideoJson(source);
        }

        @Override
        public WorksCollectionVideoJson[] newArray(int size) {
            return new WorksCollectionVideoJson[size];
        }
    };
}
