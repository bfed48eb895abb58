/*
 * Holds one item of a daily course. LoganSquare fills it from JSON through its non-private fields,
 * and it implements Android's Parcelable so it can be passed between components. A Parcel stores
 * no field names, so the Parcel constructor must read values in the same order writeToParcel
 * writes them, after the superclass has read or written its own part.
 */
package com.evretro.entity.json.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityWithSuitableAgesJson;
import com.evretro.entity.json.ImageJson;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class DailyCourseItemJson extends BaseLongEntityWithSuitableAgesJson {
    /**
     * Boxed numbers let a missing value stay null instead of zero; writeValue and readValue carry
     * a type tag, so null survives a Parcel round trip.
     */
    public Long dailyCourseId;
    public Long entityId;
    public ImageJson cover;
    public String title;
    public String summary;
    public CourseCategory entityType;
    public ArrayList<String> tags;
    public DailyCourseItemTypeJson type;
    public Float entityRating;

    /**
     * The JSON mapper creates an empty instance with this constructor and then fills the fields
     * one key at a time.
     */
    public DailyCourseItemJson() {
    }

    protected DailyCourseItemJson(Parcel in) {
        super(in);
        this.dailyCourseId = (Long) in.readValue(Long.class.getClassLoader());
        this.entityId = (Long) in.readValue(Long.class.getClassLoader());
        this.cover = in.readParcelable(ImageJson.class.getClassLoader());
        this.title = in.readString();
        this.summary = in.readString();
        // entityType travels as its enum ordinal, with -1 standing for null; the CourseCategory
        // constants must be in the same order on the writing and reading side, or a stored ordinal
        // maps to a different category.
        int tmpEntityType = in.readInt();
        this.entityType = tmpEntityType == -1 ? null : CourseCategory.values()[tmpEntityType];
        // Returns null when writeStringList was given a null list, so null and empty tags stay
        // distinct.
        this.tags = in.createStringArrayList();
        this.type = in.readParcelable(DailyCourseItemTypeJson.class.getClassLoader());
        this.entityRating = (Float) in.readValue(Float.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.dailyCourseId);
        dest.writeValue(this.entityId);
        dest.writeParcelable(this.cover, flags);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeInt(this.entityType == null ? -1 : this.entityType.ordinal());
        dest.writeStringList(this.tags);
        dest.writeParcelable(this.type, flags);
        dest.writeValue(this.entityRating);
    }

    /**
     * Android calls this to rebuild instances and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<DailyCourseItemJson> CREATOR = new Parcelable.Creator<DailyCourseItemJson>() {
        @Override
        public DailyCourseItemJson createFromParcel(Parcel source) {
            return new DailyCourseItemJson(source);
        }

        @Override
        public DailyCourseItemJson[] newArray(int size) {
            return new DailyCourseItemJson[size];
        }
    };
}
