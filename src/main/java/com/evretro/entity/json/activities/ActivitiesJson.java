/*
 * Holds one activity's data as public nullable fields, on top of the fields inherited from
 * BaseLongEntityJson. LoganSquare fills and writes it through ActivitiesJson$$JsonObjectMapper,
 * which creates instances with the no-argument constructor. Android passes it between components
 * as a Parcelable through writeToParcel and the protected Parcel constructor. Those two methods
 * share no field names or tags, only positions, so each value must be read in exactly the order it
 * was written, with the parent's data first.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * With NONPRIVATE_FIELDS_AND_ACCESSORS, LoganSquare maps the public fields below without per-field
 * annotations. The JSON key for each field is the one the mapper class reads and writes, which
 * differs from the field name for attendLevel and groupSmsNum.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesJson extends BaseLongEntityJson {

    public Boolean hasPriceInfo;//是否收费标准
    public Boolean ticketPrice;//是否门票
    public Double minPrice;//最低价格

    public List<ActivitiesTicketPriceJson> ticketPrices;

    public ArrayList<ImageJson> images;

    public ActivitiesTypeJson type;

    public UserJson user;

    /**
     * Used by the JSON mapper: every field starts as null, and the mapper sets only the keys
     * present in the input.
     */
    public ActivitiesJson() {
    }

    public String title;
    public String intro;
    public String description;
    public String addr;
    /**
     * attendRemarkEmptyTip and then intro are read and written last in the parcel, so any new
     * parcelled field goes after them in both methods.
     */
    public String attendRemarkEmptyTip; // 报名说明

    /**
     * Dates travel through a Parcel as epoch milliseconds, with -1 standing for null, so a Date
     * whose getTime() is exactly -1 also comes back as null.
     */
    public Date startTime;

    public Date endTime;

    public Date deadline;

    public Date enrollStartTime;

    public Date serverTime;

    /**
     * Boxed numbers and Booleans go through writeValue and readValue, which record a type tag
     * before the value, so null survives the round trip without a separate marker.
     */
    public Double lat;
    public Double lng;
    public String place;
    public Integer privacy;
    public Float chargeFee;
    public Integer userLimit;
    public Integer adultLimit;
    public Integer childLimit;
    public Integer minChildAge;
    public Integer maxChildAge;
    public Integer maxPointsDeduction;
    public Long contactNumber;
    public Long parentId;

    // 成年人价格
    public ArrayList<ActivitiesPriceJson> adultPrices;
    // 儿童价格
    public ArrayList<ActivitiesPriceJson> childPrices;
    // 成年人保险价格
    public ArrayList<ActivitiesPriceJson> adultInsurancePrices;
    // 儿童保险价格
    public ArrayList<ActivitiesPriceJson> childInsurancePrices;

    /**
     * Enums are parcelled as their ordinal, or -1 for null, and rebuilt with values()[ordinal];
     * for example, ordinal 2 becomes the third constant. Both ends must therefore use the same
     * constant order.
     */
    public ActivitiesAudience userLimitType;

    public Integer alreadyAttend;
    public Long followCount;

    public Boolean audited;
    public Boolean attendAudited;

    public Date releaseTime;

    public Date updateTime;

    public ActivitiesSourceType source;

    public Boolean needCharge;
    public Boolean forceAgeLimit;
    public Integer groupSmsNum;
    public Boolean recommend;
    public Boolean canceled;


    public Boolean userFollowed;
    public ArrayList<String> tags;
    public Boolean subject;
    public ArrayList<String> warning; // 活动注意事项

    public ActivitiesAttendStatus userAttentionStatus; // 用户和活动关注的关系

    public ActivitiesMemberLevel attendLevel;

    public GroupsJson groups;

    public Integer activitiesTimeStatus; // 活动时间状态
    public Boolean thirdInfo; // 是否有三方报名数据
    public ActivitiesThirdInfoJson activitiesThirdInfo; // 三方报名信息

    //parcelable stuff
    protected ActivitiesJson(Parcel in) {
        // Reads the parent's data first, matching the super.writeToParcel call that opens
        // writeToParcel. Every read after it must sit in the same position as its write, or each
        // later field receives another field's bytes.
        super(in);
        this.title = in.readString();
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        long tmpDeadline = in.readLong();
        this.deadline = tmpDeadline == -1 ? null : new Date(tmpDeadline);
        long tmpEnrollStartTime = in.readLong();
        this.enrollStartTime = tmpEnrollStartTime == -1 ? null : new Date(tmpEnrollStartTime);
        long tmpServerTime = in.readLong();
        this.serverTime = tmpServerTime == -1 ? null : new Date(tmpServerTime);
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
        this.addr = in.readString();
        this.place = in.readString();
        // readParcelable gives null back when writeParcelable was handed a null field, so nested
        // objects need no extra null marker.
        this.type = in.readParcelable(ActivitiesTypeJson.class.getClassLoader());
        this.privacy = (Integer) in.readValue(Integer.class.getClassLoader());
        this.chargeFee = (Float) in.readValue(Float.class.getClassLoader());
        // writeTypedList of a null list writes a length of -1, which createTypedArrayList turns
        // back into null, so null and empty lists stay distinct after the round trip.
        this.images = in.createTypedArrayList(ImageJson.CREATOR);
        this.userLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.adultLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.childLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpUserLimitType = in.readInt();
        this.userLimitType = tmpUserLimitType == -1 ? null : ActivitiesAudience.values()[tmpUserLimitType];
        this.alreadyAttend = (Integer) in.readValue(Integer.class.getClassLoader());
        this.followCount = (Long) in.readValue(Long.class.getClassLoader());
        this.user = in.readParcelable(UserJson.class.getClassLoader());
        this.audited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpReleaseTime = in.readLong();
        this.releaseTime = tmpReleaseTime == -1 ? null : new Date(tmpReleaseTime);
        long tmpUpdateTime = in.readLong();
        this.updateTime = tmpUpdateTime == -1 ? null : new Date(tmpUpdateTime);
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        int tmpSource = in.readInt();
        this.source = tmpSource == -1 ? null : ActivitiesSourceType.values()[tmpSource];
        this.attendAudited = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.needCharge = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.groupSmsNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpAttendLevel = in.readInt();
        this.attendLevel = tmpAttendLevel == -1 ? null : ActivitiesMemberLevel.values()[tmpAttendLevel];
        this.canceled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.minChildAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxChildAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userFollowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpUserAttentionStatus = in.readInt();
        this.userAttentionStatus = tmpUserAttentionStatus == -1 ? null : ActivitiesAttendStatus.values()[tmpUserAttentionStatus];
        // createStringArrayList likewise returns null for a list written as null, and null entries
        // inside a list are read back as null.
        this.tags = in.createStringArrayList();
        this.groups = in.readParcelable(GroupsJson.class.getClassLoader());
        this.contactNumber = (Long) in.readValue(Long.class.getClassLoader());
        this.subject = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.maxPointsDeduction = (Integer) in.readValue(Integer.class.getClassLoader());
        this.forceAgeLimit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adultPrices = in.createTypedArrayList(ActivitiesPriceJson.CREATOR);
        this.childPrices = in.createTypedArrayList(ActivitiesPriceJson.CREATOR);
        this.adultInsurancePrices = in.createTypedArrayList(ActivitiesPriceJson.CREATOR);
        this.childInsurancePrices = in.createTypedArrayList(ActivitiesPriceJson.CREATOR);
        this.hasPriceInfo = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.ticketPrice = (Boolean)in.readValue(Boolean.class.getClassLoader());
        this.ticketPrices = in.createTypedArrayList(ActivitiesTicketPriceJson.CREATOR);

        this.description = in.readString();
        this.warning = in.createStringArrayList();
        this.minPrice = (Double) in.readValue(Double.class.getClassLoader());

        this.activitiesTimeStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.thirdInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.activitiesThirdInfo = in.readParcelable(ActivitiesThirdInfoJson.class.getClassLoader());
        this.attendRemarkEmptyTip = in.readString();
        this.intro = in.readString();
    }

    /**
     * Returns 0, meaning the flattened form holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first so that it lines up with super(in) in the reading constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        dest.writeLong(this.deadline != null ? this.deadline.getTime() : -1);
        dest.writeLong(this.enrollStartTime != null ? this.enrollStartTime.getTime() : -1);
        dest.writeLong(this.serverTime != null ? this.serverTime.getTime() : -1);
        dest.writeValue(this.lat);
        dest.writeValue(this.lng);
        dest.writeString(this.addr);
        dest.writeString(this.place);
        dest.writeParcelable(this.type, 0);
        dest.writeValue(this.privacy);
        dest.writeValue(this.chargeFee);
        dest.writeTypedList(images);
        dest.writeValue(this.userLimit);
        dest.writeValue(this.adultLimit);
        dest.writeValue(this.childLimit);
        // The ordinal goes out as a plain int, with -1 for null; adding or reordering enum
        // constants changes what a stored ordinal decodes to.
        dest.writeInt(this.userLimitType == null ? -1 : this.userLimitType.ordinal());
        dest.writeValue(this.alreadyAttend);
        dest.writeValue(this.followCount);
        dest.writeParcelable(this.user, 0);
        dest.writeValue(this.audited);
        dest.writeLong(this.releaseTime != null ? this.releaseTime.getTime() : -1);
        dest.writeLong(this.updateTime != null ? this.updateTime.getTime() : -1);
        dest.writeValue(this.parentId);
        dest.writeInt(this.source == null ? -1 : this.source.ordinal());
        dest.writeValue(this.attendAudited);
        dest.writeValue(this.needCharge);
        dest.writeValue(this.groupSmsNum);
        dest.writeValue(this.recommend);
        dest.writeInt(this.attendLevel == null ? -1 : this.attendLevel.ordinal());
        dest.writeValue(this.canceled);
        dest.writeValue(this.minChildAge);
        dest.writeValue(this.maxChildAge);
        dest.writeValue(this.userFollowed);
        dest.writeInt(this.userAttentionStatus == null ? -1 : this.userAttentionStatus.ordinal());
        dest.writeStringList(this.tags);
        dest.writeParcelable(this.groups, 0);
        dest.writeValue(this.contactNumber);
        dest.writeValue(this.subject);
        dest.writeValue(this.maxPointsDeduction);
        dest.writeValue(this.forceAgeLimit);
        dest.writeTypedList(adultPrices);
        dest.writeTypedList(childPrices);
        dest.writeTypedList(adultInsurancePrices);
        dest.writeTypedList(childInsurancePrices);
        dest.writeValue(hasPriceInfo);
        dest.writeValue(ticketPrice);
        dest.writeTypedList( this.ticketPrices);

        dest.writeString(this.description);
        dest.writeStringList(this.warning);
        dest.writeValue(this.minPrice);

        dest.writeValue(this.activitiesTimeStatus);
        dest.writeValue(this.thirdInfo);
        dest.writeParcelable(this.activitiesThirdInfo, 0);
        dest.writeString(this.attendRemarkEmptyTip);
        dest.writeString(this.intro);
    }

    /**
     * The static CREATOR that Android looks up to rebuild instances. createFromParcel runs the
     * protected constructor, so fields are restored in write order, and newArray returns a typed
     * array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<ActivitiesJson> CREATOR = new Parcelable.Creator<ActivitiesJson>() {
        @Override
        public ActivitiesJson createFromParcel(Parcel source) {
            return new ActivitiesJson(source);
        }

        @Override
        public ActivitiesJson[] newArray(int size) {
            return new ActivitiesJson[size];
        }
    };


}
