/*
 * Holds one works collection record as public fields that its LoganSquare mapper reads and writes,
 * and flattens the same state into an Android Parcel. writeToParcel writes the base entity's data
 * first and then each field in a fixed order. The Parcel constructor reads them back in exactly
 * that order. Adding or moving a field therefore means changing both methods, and it shifts the
 * position of anything a subclass appends after them.
 */
package com.evretro.entity.json.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageWithInfoJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class WorksCollectionJson extends BaseLongEntityJson {
    public String title;
    public String summary;
    public ArrayList<ImageWithInfoJson> images;
    public UserJson user;
    public FamilyMembersJson child;
    public Integer childCreationAge;
    public WorksCollectionTypeJson worksCollectionType;
    public Date addTime;
    public Date creationTime;
    public Date releaseTime;
    public Long likeCount;
    public Long commentCount;
    public Boolean userLiked;
    public WorksCollectionVideoJson media;
    public WorksCollectionJson() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeTypedList(this.images);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.child, flags);
        // writeValue records a type tag and accepts null, so the boxed Integer, Long and Boolean
        // fields can come back as null; writeInt could not carry null.
        dest.writeValue(this.childCreationAge);
        dest.writeParcelable(this.worksCollectionType, flags);
        // Dates are written as epoch millis, -1 marks a missing value
        dest.writeLong(this.addTime != null ? this.addTime.getTime() : -1);
        dest.writeLong(this.creationTime != null ? this.creationTime.getTime() : -1);
        dest.writeLong(this.releaseTime != null ? this.releaseTime.getTime() : -1);
        dest.writeValue(this.likeCount);
        dest.writeValue(this.commentCount);
        dest.writeValue(this.userLiked);
        dest.writeParcelable(this.media, flags);
    }

    protected WorksCollectionJson(Parcel in) {
        super(in);
        this.title = in.readString();
        this.summary = in.readString();
        // A list written as null reads back as null, so images keeps its null-or-list state across
        // the round trip.
        this.images = in.createTypedArrayList(ImageWithInfoJson.CREATOR);
        // The class loader of each nested type is passed so readParcelable can find that type's
        // CREATOR.
        this.user = in.readParcelable(UserJson.class.getClassLoader());
        this.child = in.readParcelable(FamilyMembersJson.class.getClassLoader());
        this.childCreationAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.worksCollectionType = in.readParcelable(WorksCollectionTypeJson.class.getClassLoader());
        long tmpAddTime = in.readLong();
        // Any stored -1 reads back as null, including a Date one millisecond before the epoch.
        this.addTime = tmpAddTime == -1 ? null : new Date(tmpAddTime);
        long tmpCreationTime = in.readLong();
        this.creationTime = tmpCreationTime == -1 ? null : new Date(tmpCreationTime);
        long tmpReleaseTime = in.readLong();
        this.releaseTime = tmpReleaseTime == -1 ? null : new Date(tmpReleaseTime);
        this.likeCount = (Long) in.readValue(Long.class.getClassLoader());
        this.commentCount = (Long) in.readValue(Long.class.getClassLoader());
        this.userLiked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.media = in.readParcelable(WorksCollectionVideoJson.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, for example in
     * readParcelable.
     */
    public static final Parcelable.Creator<WorksCollectionJson> CREATOR = new Parcelable.Creator<WorksCollectionJson>() {
        @Override
        public WorksCollectionJson createFromParcel(Parcel source) {
            return new WorksCollectionJson(source);
        }

        @Override
        public WorksCollectionJson[] newArray(int size) {
            return new WorksCollectionJson[size];
        }
    };
}
