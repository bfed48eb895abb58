/*
 * Holds one attention record (participant, activity, phone number, status, four timestamps, family
 * members and two remarks) and parcels it for Android. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, after the BaseLongEntityJson part, so any added or
 * moved field must change in both places. The status and the dates use -1 as their null marker,
 * while the phone number uses the Parcel's typed-value form.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesAttentionJson extends BaseLongEntityJson {

    public UserJson participator;
    public ActivitiesJson activities;
    public Long phoneNumber;
    public ActivitiesAttendStatus attentionStatus;
    public Date attendTime;
    public Date cancelTime;
    public Date verifyTime;
    public Date joinTime;
    public ArrayList<FamilyMembersJson> activitiesAttentionFamilies;
    public String attendRemark;
    public String cancelRemark;

    /**
     * Kept for the JSON mapper, which builds instances with no arguments; the Parcel constructor
     * would otherwise remove the default constructor.
     */
    public ActivitiesAttentionJson(){}

    protected ActivitiesAttentionJson(Parcel in) {
        super(in);
        participator = in.readParcelable(UserJson.class.getClassLoader());
        activities = in.readParcelable(ActivitiesJson.class.getClassLoader());
        phoneNumber = (Long) in.readValue(Long.class.getClassLoader());
        int tmpAttentionStatus = in.readInt();
        // The status travels as its ordinal, so 2 reads back as values()[2]; the writing and
        // reading code must agree on the constant order, and -1 means null.
        attentionStatus = tmpAttentionStatus == -1 ? null : ActivitiesAttendStatus.values()[tmpAttentionStatus];
        long tmpAttendTime = in.readLong();
        // -1 stands for null, so a Date whose getTime() is exactly -1 comes back as null; every
        // other millisecond value, 0 included, round-trips.
        attendTime = tmpAttendTime == -1 ? null : new Date(tmpAttendTime);
        long tmpCancelTime = in.readLong();
        cancelTime = tmpCancelTime == -1 ? null : new Date(tmpCancelTime);
        long tmpVerifyTime = in.readLong();
        verifyTime = tmpVerifyTime == -1 ? null : new Date(tmpVerifyTime);
        long tmpJoinTime = in.readLong();
        joinTime = tmpJoinTime == -1 ? null : new Date(tmpJoinTime);
        // Reads the list that writeTypedList wrote; a list written as null reads back as null.
        activitiesAttentionFamilies = in.createTypedArrayList(FamilyMembersJson.CREATOR);
        attendRemark = in.readString();
        cancelRemark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.participator, 0);
        dest.writeParcelable(this.activities, 0);
        // writeValue tags the value with its type, so a null Long survives the round trip without
        // a sentinel.
        dest.writeValue(this.phoneNumber);
        dest.writeInt(this.attentionStatus == null ? -1 : this.attentionStatus.ordinal());
        dest.writeLong(this.attendTime != null ? this.attendTime.getTime() : -1);
        dest.writeLong(this.cancelTime != null ? this.cancelTime.getTime() : -1);
        dest.writeLong(this.verifyTime != null ? this.verifyTime.getTime() : -1);
        dest.writeLong(this.joinTime != null ? this.joinTime.getTime() : -1);
        dest.writeTypedList(activitiesAttentionFamilies);
        dest.writeString(attendRemark);
        dest.writeString(cancelRemark);
    }

    public static final Parcelable.Creator<ActivitiesAttentionJson> CREATOR = new Parcelable.Creator<ActivitiesAttentionJson>() {
        public ActivitiesAttentionJson createFromParcel(Parcel source) {
            return new ActivitiesAttentionJson(source);
        }

        public ActivitiesAttentionJson[] newArray(int size) {
            return new ActivitiesAttentionJson[size];
        }
    };
}
