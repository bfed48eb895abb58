/*
 * Holds a single reply to a consultation: its text and creation time, plus the base entity fields.
 * It is mapped to JSON by its companion mapper and packed into Android parcels, with the parcel
 * constructor reading in exactly the order writeToParcel writes.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;

import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesConsultReplyJson extends BaseLongEntityJson {

    public String content;

    public Date createTime;

    public ActivitiesConsultReplyJson() {
    }

    protected ActivitiesConsultReplyJson(Parcel in) {
        super(in);
        this.content = in.readString();
        long tmpCreateTime = in.readLong();
        // -1 is the marker for a missing date, matching writeToParcel, so an epoch time of -1 ms
        // reads back as null.
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
        // A null createTime is written as -1, because a long cannot hold null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
    }

    public static final Parcelable.Creator<ActivitiesConsultReplyJson> CREATOR = new Parcelable.Creator<ActivitiesConsultReplyJson>() {
        @Override
        public ActivitiesConsultReplyJson createFromParcel(Parcel source) {
            return new ActivitiesConsultReplyJson(source);
        }

        @Override
        public ActivitiesConsultReplyJson[] newArray(int size) {
            return new ActivitiesConsultReplyJson[size];
        }
    };
}
