/*
 * Holds one daily course as read from JSON by LoganSquare through its non-private fields, and
 * implements Android's Parcelable so it can cross component boundaries. The Parcel constructor
 * reads values in exactly the order writeToParcel writes them, after the superclass part, because
 * a Parcel has no field names to match on. Boxed types let absent numbers and flags stay null in
 * both formats.
 */
package com.evretro.entity.json.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;

import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class DailyCourseJson extends BaseLongEntityJson {

    public String keyword;
    public String title;
    public String summary;
    public String author;
    public Long courseItemCount;
    public String remark;
    public ImageJson image;
    public Integer imageWidth;
    public Integer imageHeight;
    public Date publishTime;
    public String relateUrl;

    /**
     * Boxed so an unknown favourite state stays null instead of defaulting to false.
     */
    public Boolean userFavorite;

    public DailyCourseJson() {
    }


    /**
     * Reads in the same order as writeToParcel; adding, removing or reordering a field on one side
     * only shifts every later value.
     */
    protected DailyCourseJson(Parcel in) {
        super(in);
        this.keyword = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.author = in.readString();
        this.courseItemCount = (Long) in.readValue(Long.class.getClassLoader());
        this.remark = in.readString();
        this.image = in.readParcelable(ImageJson.class.getClassLoader());
        this.imageWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imageHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        // publishTime travels as epoch milliseconds with -1 standing for null, so null comes back
        // as null and any other time as an equal Date.
        long tmpPublishTime = in.readLong();
        this.publishTime = tmpPublishTime == -1 ? null : new Date(tmpPublishTime);
        this.relateUrl = in.readString();
        this.userFavorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.keyword);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.author);
        // writeValue tags the type, so a null Long or Integer comes back as null rather than 0.
        dest.writeValue(this.courseItemCount);
        dest.writeString(this.remark);
        dest.writeParcelable(this.image, flags);
        dest.writeValue(this.imageWidth);
        dest.writeValue(this.imageHeight);
        // The -1 here is the marker the constructor turns back into null.
        dest.writeLong(this.publishTime != null ? this.publishTime.getTime() : -1);
        dest.writeString(this.relateUrl);
        dest.writeValue(this.userFavorite);
    }

    public static final Parcelable.Creator<DailyCourseJson> CREATOR = new Parcelable.Creator<DailyCourseJson>() {
        @Override
        public DailyCourseJson createFromParcel(Parcel source) {
            return new DailyCourseJson(source);
        }

        @Override
        public DailyCourseJson[] newArray(int size) {
            return new DailyCourseJson[size];
        }
    };
}
