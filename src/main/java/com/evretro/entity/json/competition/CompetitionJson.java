/*
 * Holds one competition's title, images and four schedule dates on top of the BaseLongEntityJson
 * fields. It can be sent through an Android Parcel as well as mapped to JSON. The Parcel
 * constructor reads fields back in exactly the order writeToParcel writes them, after the
 * superclass has handled its own part.
 */
package com.evretro.entity.json.competition;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;

import java.util.Date;

/**
 * Non-private fields and accessors are the ones the JSON mapping picks up.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class CompetitionJson extends BaseLongEntityJson {

    public String title;

    public ImageJson[] images;

    public Date attendStartTime, attendEndTime, voteEndTime, endTime;

    public CompetitionJson() {
    }

    protected CompetitionJson(Parcel in) {
        super(in);
        this.title = in.readString();
        // Reads the length-prefixed array that writeTypedArray wrote; a null array comes back
        // null.
        this.images = in.createTypedArray(ImageJson.CREATOR);
        // a stored time of -1 stands for a null date
        long tmpAttendStartTime = in.readLong();
        this.attendStartTime = tmpAttendStartTime == -1 ? null : new Date(tmpAttendStartTime);
        long tmpAttendEndTime = in.readLong();
        this.attendEndTime = tmpAttendEndTime == -1 ? null : new Date(tmpAttendEndTime);
        long tmpVoteEndTime = in.readLong();
        this.voteEndTime = tmpVoteEndTime == -1 ? null : new Date(tmpVoteEndTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeTypedArray(this.images, flags);
        // Dates are sent as epoch milliseconds, and a null date becomes -1.
        dest.writeLong(this.attendStartTime != null ? this.attendStartTime.getTime() : -1);
        dest.writeLong(this.attendEndTime != null ? this.attendEndTime.getTime() : -1);
        dest.writeLong(this.voteEndTime != null ? this.voteEndTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
    }

    public static final Parcelable.Creator<CompetitionJson> CREATOR = new Parcelable.Creator<CompetitionJson>() {
        @Override
        public CompetitionJson createFromParcel(Parcel source) {
            return new CompetitionJson(source);
        }

        @Override
        public CompetitionJson[] newArray(int size) {
            return new CompetitionJson[size];
        }
    };
}
