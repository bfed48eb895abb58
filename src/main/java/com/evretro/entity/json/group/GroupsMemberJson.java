/*
 * Holds a group id, a nested user, a list of FamilyMembersJson children, a creation date and three
 * nullable flags as public fields that LoganSquare maps by name. The same data also passes through
 * Android Parcels: the Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, after the inherited ones.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserJson;

import java.util.Date;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsMemberJson extends BaseLongEntityJson {

    public Long groupsId;
    public UserJson member;
    public List<FamilyMembersJson> children;
    public Date createTime;
    //当前用户设置的免打扰模式
    public Boolean disableSilenceMode;
    //是否管理员
    public Boolean manager;
    //是否圈主
    public Boolean owner;

    public GroupsMemberJson() {
    }

    /**
     * Reads mirror writeToParcel line for line; the typed list is rebuilt with
     * FamilyMembersJson.CREATOR, which pairs with writeTypedList on the writing side.
     */
    protected GroupsMemberJson(Parcel in) {
        super(in);
        this.groupsId = (Long) in.readValue(Long.class.getClassLoader());
        this.member = in.readParcelable(UserJson.class.getClassLoader());
        this.children = in.createTypedArrayList(FamilyMembersJson.CREATOR);
        long tmpCreateTime = in.readLong();
        // A stored -1 stands for a null date, matching the writer.
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        this.disableSilenceMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.manager = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.owner = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags each boxed value with its type, so a null groupsId or flag comes back as
        // null.
        dest.writeValue(this.groupsId);
        dest.writeParcelable(this.member, flags);
        dest.writeTypedList(this.children);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeValue(this.disableSilenceMode);
        dest.writeValue(this.manager);
        dest.writeValue(this.owner);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel goes through the protected
     * constructor above.
     */
    public static final Parcelable.Creator<GroupsMemberJson> CREATOR = new Parcelable.Creator<GroupsMemberJson>() {
        @Override
        public GroupsMemberJson createFromParcel(Parcel source) {
            return new GroupsMemberJson(source);
        }

        @Override
        public GroupsMemberJson[] newArray(int size) {
            return new GroupsMemberJson[size];
        }
    };
}
