/*
 * Holds a group verification record and moves it across Android Parcels in a fixed field order.
 * The record holds the group and user it concerns, a message, a rejection message, and the create,
 * pass and reject times.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.UserJson;

import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsVerificationJson extends BaseLongEntityJson {

    public GroupsVerificationJson() {
    }

    public String message;
    public UserJson user;
    public GroupsJson groups;
    public Date createTime;
    public Date rejectTime;
    public String rejectMsg;
    public Date passTime;

    /**
     * Field order must mirror writeToParcel: parent data, groups, user, message, rejectMsg, then
     * createTime, passTime and rejectTime.
     */
    protected GroupsVerificationJson(Parcel in) {
        super(in);
        // The class loader is passed so readParcelable can find the GroupsJson Creator; a null
        // written by writeParcelable comes back as null.
        this.groups = in.readParcelable(GroupsJson.class.getClassLoader());
        this.user = in.readParcelable(UserJson.class.getClassLoader());
        this.message = in.readString();
        this.rejectMsg = in.readString();
        long tmpCreateTime = in.readLong();
        // -1 stands for a missing date, as written by writeToParcel; any other long is
        // milliseconds since the epoch.
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        long tmpPassTime = in.readLong();
        this.passTime = tmpPassTime == -1 ? null : new Date(tmpPassTime);
        long tmpRejectTime = in.readLong();
        this.rejectTime = tmpRejectTime == -1 ? null : new Date(tmpRejectTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.groups, 0);
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.message);
        dest.writeString(this.rejectMsg);
        // Dates are not Parcelable, so they travel as epoch milliseconds with -1 for null.
        dest.writeLong(createTime != null ? createTime.getTime() : -1);
        dest.writeLong(passTime != null ? passTime.getTime() : -1);
        dest.writeLong(rejectTime != null ? rejectTime.getTime() : -1);
    }

    public static final Parcelable.Creator<GroupsVerificationJson> CREATOR = new Parcelable.Creator<GroupsVerificationJson>() {
        public GroupsVerificationJson createFromParcel(Parcel source) {
            return new GroupsVerificationJson(source);
        }

        public GroupsVerificationJson[] newArray(int size) {
            return new GroupsVerificationJson[size];
        }
    };
}
