/*
 * Carries one activity notification: message text, its ActivitiesMsgType, a url, a send time, a
 * read flag and the related activity id, along with the BaseLongEntityJson fields. LoganSquare
 * fills the public fields from JSON through its mapper. The Parcel constructor and writeToParcel
 * copy the same fields through Android Parcels in one fixed order.
 */
package com.evretro.entity.json.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;

import java.util.Date;

/**
 * This policy lets LoganSquare map the public fields below without per-field annotations.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesMessageJson extends BaseLongEntityJson {

    public String msg;

    public ActivitiesMsgType msgType;

    public String url;

    public Date sendTime;

    public Boolean readed;

    public Long activitiesId;

    public static final Parcelable.Creator<ActivitiesMessageJson> CREATOR = new Parcelable.Creator<ActivitiesMessageJson>() {
        public ActivitiesMessageJson createFromParcel(Parcel source) {
            return new ActivitiesMessageJson(source);
        }

        public ActivitiesMessageJson[] newArray(int size) {
            return new ActivitiesMessageJson[size];
        }
    };

    public ActivitiesMessageJson() {
    }

    /**
     * Must read in the same order writeToParcel writes, starting with the BaseLongEntityJson part.
     */
    protected ActivitiesMessageJson(Parcel in) {
        super(in);
        this.msg = in.readString();
        int tmpMsgType = in.readInt();
        // -1 marks a null type; any other value is an ordinal, so 2 maps to ACONSULT, and
        // reordering the enum constants changes what a parcelled number means.
        this.msgType = tmpMsgType == -1 ? null : ActivitiesMsgType.values()[tmpMsgType];
        this.url = in.readString();
        long tmpSendTime = in.readLong();
        // -1 marks a null date; any other value is milliseconds since the epoch.
        this.sendTime = tmpSendTime == -1 ? null : new Date(tmpSendTime);
        // readValue and writeValue carry a type tag, so a null Boolean or Long survives the round
        // trip as null.
        this.readed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.activitiesId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.msg);
        dest.writeInt(this.msgType == null ? -1 : this.msgType.ordinal());
        dest.writeString(this.url);
        dest.writeLong(this.sendTime != null ? this.sendTime.getTime() : -1);
        dest.writeValue(this.readed);
        dest.writeValue(this.activitiesId);
    }
}
