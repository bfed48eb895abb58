/*
 * Course subject model: a creator, title, summary, cover, item type, release time, tags and
 * counters on top of BaseLongEntityJson. It is filled by the generated JSON mapper and passed as a
 * Parcelable. The nullable boxed and enum fields each use a parcel encoding that keeps null.
 */
package com.evretro.entity.json.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class CourseSubjectJson extends BaseLongEntityJson {

    public UserJson creator;
    public String title;
    public String summary;
    public ImageJson cover;
    public CourseTypeFilter subjectItemsType;
    public Date releaseTime;
    public ArrayList<String> tags;
    public Integer courseCount;
    public Long subscriberCount;
    public Boolean userSubscribe;

    public CourseSubjectJson() {
    }

    /**
     * Every read must mirror writeToParcel field for field, with the superclass first; reordering
     * either side shifts all later values.
     */
    protected CourseSubjectJson(Parcel in) {
        super(in);
        // Nested parcelables need their class loader so that readParcelable can find their
        // CREATOR.
        this.creator = in.readParcelable(UserJson.class.getClassLoader());
        this.title = in.readString();
        this.summary = in.readString();
        this.cover = in.readParcelable(ImageJson.class.getClassLoader());
        int tmpSubjectItemsType = in.readInt();
        // -1 stands for null; other values index CourseTypeFilter.values(), so they depend on the
        // enum's constant order.
        this.subjectItemsType = tmpSubjectItemsType == -1 ? null : CourseTypeFilter.values()[tmpSubjectItemsType];
        long tmpReleaseTime = in.readLong();
        // The date travels as epoch milliseconds, and -1 marks a missing date.
        this.releaseTime = tmpReleaseTime == -1 ? null : new Date(tmpReleaseTime);
        // Pairs with writeStringList, which lets a null list come back as null.
        this.tags = in.createStringArrayList();
        // readValue restores null or the boxed number written by writeValue.
        this.courseCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.subscriberCount = (Long) in.readValue(Long.class.getClassLoader());
        this.userSubscribe = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.creator, flags);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeParcelable(this.cover, flags);
        dest.writeInt(this.subjectItemsType == null ? -1 : this.subjectItemsType.ordinal());
        // Writes -1 in place of a null date to match the constructor's check.
        dest.writeLong(this.releaseTime != null ? this.releaseTime.getTime() : -1);
        dest.writeStringList(this.tags);
        dest.writeValue(this.courseCount);
        dest.writeValue(this.subscriberCount);
        dest.writeValue(this.userSubscribe);
    }

    public static final Parcelable.Creator<CourseSubjectJson> CREATOR = new Parcelable.Creator<CourseSubjectJson>() {
        @Override
        public CourseSubjectJson createFromParcel(Parcel source) {
            return new CourseSubjectJson(source);
        }

        @Override
        public CourseSubjectJson[] newArray(int size) {
            return new CourseSubjectJson[size];
        }
    };
}
