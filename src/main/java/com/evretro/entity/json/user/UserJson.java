/*
 * Holds a user's profile and activity counts, filled from JSON by the companion mapper and passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel form a
 * matched pair: the base class data comes first, then every field in one fixed order. The two
 * sequences must stay identical, or each later field reads the wrong bytes. Boxed numbers and the
 * Boolean use writeValue and readValue so null survives, strings use writeString, and the date
 * travels as a long.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.FamilyRelation;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;

import java.util.Date;

/**
 * NONPRIVATE_FIELDS_AND_ACCESSORS makes LoganSquare map each non-private field, which is why every
 * public field below has a branch in the JSON mapper.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserJson extends BaseLongEntityJson {

    public String nickName;
    public ImageJson avatar;
    public Long createActivitiesCount;
    public Long followActivitiesCount;
    public Long attendActivitiesCount;
    public Long friendsCount;
    public Long followerCount;
    public Long articleCount;
    public Long favoriteArticleCount;
    public Long followArticleCount;
    /**
     * Starts at 0 for new objects and for JSON lacking the key; the Parcel constructor replaces
     * it, possibly with null.
     */
    public Integer points=0;
    public String location;
    public Integer vipLevel;
    public UserTalent talent;
    public String chatUsername;
    public String officialDescription;
    public String description;
    public Boolean followed;
    public Gender gender;
    //联系方式
    public String contactMobile;
    //注册时间
    public Date registerTime;
    //职业
    public String profession;
    //职业详情
    public String professionDetail;
    //教育程度
    public Education education;
    //家庭成员角色
    public FamilyRelation familyRole;

    /**
     * Used by the JSON mapper, which creates an empty instance and then fills fields one by one.
     */
    public UserJson() {
    }

    protected UserJson(Parcel in) {
        super(in);
        // Enums travel as their ordinal, with -1 for null. Reordering or inserting constants in
        // Gender, UserTalent, Education or FamilyRelation changes what an already written parcel
        // decodes to.
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.nickName = in.readString();
        // The ImageJson class loader lets the parcel rebuild the avatar's class.
        this.avatar = in.readParcelable(ImageJson.class.getClassLoader());
        // readValue returns the boxed number or null, matching the writeValue calls in
        // writeToParcel.
        this.createActivitiesCount = (Long) in.readValue(Long.class.getClassLoader());
        this.followActivitiesCount = (Long) in.readValue(Long.class.getClassLoader());
        this.attendActivitiesCount = (Long) in.readValue(Long.class.getClassLoader());
        this.friendsCount = (Long) in.readValue(Long.class.getClassLoader());
        this.followerCount = (Long) in.readValue(Long.class.getClassLoader());
        this.articleCount = (Long) in.readValue(Long.class.getClassLoader());
        this.favoriteArticleCount = (Long) in.readValue(Long.class.getClassLoader());
        this.followArticleCount = (Long) in.readValue(Long.class.getClassLoader());
        this.points = (Integer) in.readValue(Integer.class.getClassLoader());
        this.location = in.readString();
        this.vipLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpTalent = in.readInt();
        this.talent = tmpTalent == -1 ? null : UserTalent.values()[tmpTalent];
        this.contactMobile = in.readString();
        long tmpRegisterTime = in.readLong();
        // -1 is the marker writeToParcel writes for a missing date; any other value is epoch
        // milliseconds.
        this.registerTime = tmpRegisterTime == -1 ? null : new Date(tmpRegisterTime);
        this.chatUsername = in.readString();
        this.officialDescription = in.readString();
        this.description = in.readString();
        this.followed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.profession = in.readString();
        this.professionDetail = in.readString();
        int tmpEducation = in.readInt();
        this.education = tmpEducation == -1 ? null : Education.values()[tmpEducation];
        int tmpFamilyRole = in.readInt();
        this.familyRole = tmpFamilyRole == -1 ? null : FamilyRelation.values()[tmpFamilyRole];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the Parcel constructor calls super(in) before reading
        // anything else.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeString(this.nickName);
        // Flags of 0 are passed to the avatar's own writeToParcel.
        dest.writeParcelable(this.avatar, 0);
        dest.writeValue(this.createActivitiesCount);
        dest.writeValue(this.followActivitiesCount);
        dest.writeValue(this.attendActivitiesCount);
        dest.writeValue(this.friendsCount);
        dest.writeValue(this.followerCount);
        dest.writeValue(this.articleCount);
        dest.writeValue(this.favoriteArticleCount);
        dest.writeValue(this.followArticleCount);
        dest.writeValue(this.points);
        dest.writeString(this.location);
        dest.writeValue(this.vipLevel);
        dest.writeInt(this.talent == null ? -1 : this.talent.ordinal());
        dest.writeString(this.contactMobile);
        // getTime gives epoch milliseconds, which the constructor feeds back into new Date.
        dest.writeLong(this.registerTime != null ? this.registerTime.getTime() : -1);
        dest.writeString(this.chatUsername);
        dest.writeString(this.officialDescription);
        dest.writeString(this.description);
        dest.writeValue(this.followed);
        dest.writeString(this.profession);
        dest.writeString(this.professionDetail);
        dest.writeInt(this.education == null ? -1 : this.education.ordinal());
        dest.writeInt(this.familyRole == null ? -1 : this.familyRole.ordinal());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android reads this static CREATOR to rebuild UserJson objects from a parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<UserJson> CREATOR = new Creator<UserJson>() {
        @Override
        public UserJson createFromParcel(Parcel source) {
            return new UserJson(source);
        }

        @Override
        public UserJson[] newArray(int size) {
            return new UserJson[size];
        }
    };
}
