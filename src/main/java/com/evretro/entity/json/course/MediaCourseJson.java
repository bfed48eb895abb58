/*
 * Course data that is read from JSON through its LoganSquare mapper and sent between Android
 * components as a Parcelable. The annotation's field policy means the mapper reads and writes the
 * public fields directly. The Parcel constructor must read the same fields in the same order as
 * writeToParcel writes them, each starting after the superclass part. Nullable values that Parcel
 * has no null form for, the enum and the date, are encoded with -1.
 */
package com.evretro.entity.json.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityWithSuitableAgesJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class MediaCourseJson extends BaseLongEntityWithSuitableAgesJson {
    public UserJson creator;
    public String title;
    public String summary;
    public ImageJson cover;
    public MediaCourseType courseType;
    public String mediaUrl;
    public Long duration;
    public Date releaseTime;
    public ArrayList<String> tags;
    public Long viewCount;
    public Long playCount;
    public Long likeCount;
    public Long commentCount;
    public Long favoriteCount;
    public Float averageRating;

    public Float userRating;
    public Boolean userFavorite;

    public MediaCourseJson() {
    }

    /**
     * Reads in the exact order writeToParcel writes; adding, removing or reordering a field on one
     * side only would shift every later read.
     */
    protected MediaCourseJson(Parcel in) {
        super(in);
        this.creator = in.readParcelable(UserJson.class.getClassLoader());
        this.title = in.readString();
        this.summary = in.readString();
        this.cover = in.readParcelable(ImageJson.class.getClassLoader());
        int tmpCourseType = in.readInt();
        // -1 marks a null type; any other value is an ordinal, so writer and reader depend on
        // MediaCourseType keeping its constant order.
        this.courseType = tmpCourseType == -1 ? null : MediaCourseType.values()[tmpCourseType];
        this.mediaUrl = in.readString();
        // readValue is paired with writeValue, which records a type tag, so a null Long comes back
        // as null and not 0.
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        long tmpReleaseTime = in.readLong();
        // -1 stands for a null date, so a Date holding exactly -1 milliseconds is also restored as
        // null.
        this.releaseTime = tmpReleaseTime == -1 ? null : new Date(tmpReleaseTime);
        // Paired with writeStringList; a null list is restored as null.
        this.tags = in.createStringArrayList();
        this.viewCount = (Long) in.readValue(Long.class.getClassLoader());
        this.playCount = (Long) in.readValue(Long.class.getClassLoader());
        this.likeCount = (Long) in.readValue(Long.class.getClassLoader());
        this.commentCount = (Long) in.readValue(Long.class.getClassLoader());
        this.favoriteCount = (Long) in.readValue(Long.class.getClassLoader());
        this.averageRating = (Float) in.readValue(Float.class.getClassLoader());
        this.userRating = (Float) in.readValue(Float.class.getClassLoader());
        this.userFavorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching the super(in) call that the Parcel constructor
        // makes first.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.creator, flags);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeParcelable(this.cover, flags);
        // The ordinal is written instead of the name, so VIDEO is 0 and AUDIO is 1 with the
        // current constant order.
        dest.writeInt(this.courseType == null ? -1 : this.courseType.ordinal());
        dest.writeString(this.mediaUrl);
        dest.writeValue(this.duration);
        dest.writeLong(this.releaseTime != null ? this.releaseTime.getTime() : -1);
        dest.writeStringList(this.tags);
        dest.writeValue(this.viewCount);
        dest.writeValue(this.playCount);
        dest.writeValue(this.likeCount);
        dest.writeValue(this.commentCount);
        dest.writeValue(this.favoriteCount);
        dest.writeValue(this.averageRating);
        dest.writeValue(this.userRating);
        dest.writeValue(this.userFavorite);
    }

    /**
     * Used by Parcel to rebuild instances and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<MediaCourseJson> CREATOR = new Parcelable.Creator<MediaCourseJson>() {
        @Override
        public MediaCourseJson createFromParcel(Parcel source) {
            return new MediaCourseJson(source);
        }

        @Override
        public MediaCourseJson[] newArray(int size) {
            return new MediaCourseJson[size];
        }
    };
}
