/*
 * Holds one group of life-record images with its place, chosen time, images and tags, and moves it
 * between Android components as a Parcelable; JSON goes through its mapper. Equality and hash code
 * use only groupId, so two groups with the same id but different images are equal, and so are two
 * with null ids. The Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.evretro.entity.json.user.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.Date;

/**
 * 生活记录图片组
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserLifeRecordImageGroupJson implements Parcelable{
    //组id
    public String groupId;
    //组创建地点，可为null
    public String address;
    //组所选时间点
    public Date imagesDate;
    //组内的图片
    public ArrayList<UserLifeRecordImageJson> images;
    //用于展示的标签
    public ArrayList<UserLifeRecordImageTagJson> displayTags;
    //所有标签的tag id
    public ArrayList<String> allTagIds;

    public UserLifeRecordImageGroupJson(){}

    /**
     * Must read in exactly the order writeToParcel writes, with the date last; reordering either
     * method shifts every later field.
     */
    protected UserLifeRecordImageGroupJson(Parcel in) {
        groupId=in.readString();
        address=in.readString();
        images=in.createTypedArrayList(UserLifeRecordImageJson.CREATOR);
        displayTags=in.createTypedArrayList(UserLifeRecordImageTagJson.CREATOR);
        allTagIds=in.createStringArrayList();
        long imagesDateLong=in.readLong();
        // The value -1 marks a missing date, so a Date one millisecond before the epoch would come
        // back as null.
        imagesDate=imagesDateLong==-1?null:new Date(imagesDateLong);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLifeRecordImageGroupJson that = (UserLifeRecordImageGroupJson) o;

        // Only groupId is compared, which keeps equals consistent with hashCode below.
        return groupId != null ? groupId.equals(that.groupId) : that.groupId == null;

    }

    @Override
    public int hashCode() {
        return groupId != null ? groupId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(address);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null rather than an empty list.
        dest.writeTypedList(images);
        dest.writeTypedList(displayTags);
        dest.writeStringList(allTagIds);
        dest.writeLong(imagesDate==null?-1:imagesDate.getTime());
    }

    public static final Parcelable.Creator<UserLifeRecordImageGroupJson> CREATOR = new Parcelable.Creator<UserLifeRecordImageGroupJson>() {
        @Override
        public UserLifeRecordImageGroupJson createFromParcel(Parcel in) {
            return new UserLifeRecordImageGroupJson(in);
        }

        @Override
        public UserLifeRecordImageGroupJson[] newArray(int size) {
            return new UserLifeRecordImageGroupJson[size];
        }
    };
}
