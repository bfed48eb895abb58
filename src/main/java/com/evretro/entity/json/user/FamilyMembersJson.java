/*
 * Describes one family member as public fields read and written by the JSON mapper, and flattens
 * it into an Android Parcel after the fields of BaseLongEntityJson. The Parcel constructor must
 * read values in exactly the order writeToParcel writes them, starting with the super call; adding
 * or moving a field on one side only shifts every later read.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;

import java.util.Date;

/**
 * 亲情账号json
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class FamilyMembersJson extends BaseLongEntityJson {

    /**
     * 家庭成员名称
     */
    public String name;

    /**
     * 家庭成员性别
     */
    public Gender gender;

    /**
     * 家庭成员生日
     */
    public Date birthday;

    /**
     * 当前用户与家人关系
     */
    public Relationship relation;

    /**
     * 作品集数量
     */
    public Long worksCollectionCount;

    //手机号
    public Long mobile;

    /**
     * 身份证号
     */
    public String idCard;

    /**
     * 真实姓名
     */
    public String realName;

    /**
     * 年龄
     */
    public int age;

    /**
     * 头像
     */
    public ImageJson avatar;

    /**
     * 是否为儿童
     * */
    public boolean isChild;

    public FamilyMembersJson() {
    }

    protected FamilyMembersJson(Parcel in) {
        super(in);
        this.name = in.readString();
        // Enums travel as their ordinal with -1 marking null, so ordinal 2 reads back as
        // Gender.values()[2]; the two ends only agree while they share the same enum constant
        // order.
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        long tmpBirthday = in.readLong();
        // birthday travels as epoch milliseconds, and -1 is read back as null.
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        int tmpRelation=in.readInt();
        this.relation = tmpRelation==-1?null:Relationship.values()[tmpRelation];
        this.mobile = (Long) in.readValue(Long.class.getClassLoader());
        this.idCard = in.readString();
        this.realName = in.readString();
        this.age = in.readInt();
        this.isChild = in.readByte() != 0;
        // avatar is read through ImageJson's class loader, matching the writeParcelable call that
        // stores it.
        this.avatar = in.readParcelable(ImageJson.class.getClassLoader());
        this.worksCollectionCount = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<FamilyMembersJson> CREATOR = new Creator<FamilyMembersJson>() {
        public FamilyMembersJson createFromParcel(Parcel source) {
            return new FamilyMembersJson(source);
        }

        public FamilyMembersJson[] newArray(int size) {
            return new FamilyMembersJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
        dest.writeInt(this.relation == null ? -1 : this.relation.ordinal());
        dest.writeValue(this.mobile);
        dest.writeString(this.idCard);
        dest.writeString(this.realName);
        dest.writeInt(this.age);
        // isChild is stored as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        dest.writeByte((byte) (this.isChild ? 1 : 0));
        dest.writeParcelable(this.avatar,flags);
        dest.writeValue(this.worksCollectionCount);
    }
}
