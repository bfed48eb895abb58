/*
 * Holds one group as public fields that LoganSquare fills and writes by name, and carries the same
 * data across Android Parcels. writeToParcel writes the inherited fields first and then each own
 * field in a fixed order. The Parcel constructor calls the parent's reader and then reads back in
 * exactly that order, so any field added or moved must change both methods the same way. CREATOR
 * is how the framework rebuilds an instance from a Parcel.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.Date;

/**
 * With NONPRIVATE_FIELDS_AND_ACCESSORS, LoganSquare maps the non-private fields, so each public
 * field below is read and written under a JSON key equal to its name.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsJson extends BaseLongEntityJson {

    //规范说明：名称
    public String name;
    //规范说明：小组图标
    public ImageJson icon;
    //小组类型
    public GroupsTypeJson type;
    //规范说明：小组简介
    public String intro;
    //规范说明：标签组
    public ArrayList<String> tags;
    //规范说明：加入是否需要验证
    public Boolean needVerify;
    //聊天群id
    public String chatGroupId;
    //创建人
    public UserJson creator;
    //创建时间
    public Date createTime;
    //成员数
    public Integer memberCount;
    //收藏文章数
    public Integer favoriteArticleCount;
    //活动数目
    public Integer activitiesCount;
    //是否活动专属小组
    public Boolean createdByActivities;
    //小组来源
    public GroupType source;
    //是否被推荐
    public Boolean recommend;
    //是否成员
    public Boolean member = false;
    //是否申请加入
    public Boolean applied = false;
    //纬度
    public Double lat;
    //经度
    public Double lng;
    //规范说明：小组活动位置点
    public String addr;
    public String addrDetail;
    public String addrName;
    //小组专属活动id
    public Long activitiesId;
    //当前用户设置的免打扰模式
    public Boolean silenceMode;

    /**
     * The field initializers still run, so member and applied start as false, and JSON parsing
     * replaces them only when those keys are present.
     */
    public GroupsJson() {
    }

    /**
     * Reads must mirror writeToParcel one for one, because a skipped or reordered read shifts
     * every later field. Field initializers run after super(in), so member and applied are set to
     * false first and then replaced by whatever was parcelled, null included.
     */
    protected GroupsJson(Parcel in) {
        super(in);
        this.name = in.readString();
        this.icon = in.readParcelable(ImageJson.class.getClassLoader());
        this.type = in.readParcelable(GroupsTypeJson.class.getClassLoader());
        this.intro = in.readString();
        this.tags = in.createStringArrayList();
        this.needVerify = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.chatGroupId = in.readString();
        this.creator = in.readParcelable(UserJson.class.getClassLoader());
        long tmpCreateTime = in.readLong();
        // A stored -1 marks a missing date, matching what the writer puts there.
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        this.memberCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.favoriteArticleCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activitiesCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createdByActivities = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpSource = in.readInt();
        // The enum travels as its ordinal, so the reader's GroupType constant order must match the
        // writer's; a stored 2 becomes GroupType.values()[2].
        this.source = tmpSource == -1 ? null : GroupType.values()[tmpSource];
        this.recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.member = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.applied = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
        this.addr = in.readString();
        this.addrDetail = in.readString();
        this.addrName = in.readString();
        this.activitiesId = (Long) in.readValue(Long.class.getClassLoader());
        this.silenceMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeParcelable(this.icon, flags);
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.intro);
        dest.writeStringList(this.tags);
        // writeValue stores a type tag with each boxed value, so a null survives the round trip
        // instead of becoming false or 0.
        dest.writeValue(this.needVerify);
        dest.writeString(this.chatGroupId);
        dest.writeParcelable(this.creator, flags);
        // The date is flattened to its millisecond time, with -1 written when it is null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeValue(this.memberCount);
        dest.writeValue(this.favoriteArticleCount);
        dest.writeValue(this.activitiesCount);
        dest.writeValue(this.createdByActivities);
        // A null source is written as -1, and otherwise as the constant's ordinal.
        dest.writeInt(this.source == null ? -1 : this.source.ordinal());
        dest.writeValue(this.recommend);
        dest.writeValue(this.member);
        dest.writeValue(this.applied);
        dest.writeValue(this.lat);
        dest.writeValue(this.lng);
        dest.writeString(this.addr);
        dest.writeString(this.addrDetail);
        dest.writeString(this.addrName);
        dest.writeValue(this.activitiesId);
        dest.writeValue(this.silenceMode);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel goes through the protected
     * constructor above.
     */
    public static final Parcelable.Creator<GroupsJson> CREATOR = new Parcelable.Creator<GroupsJson>() {
        @Override
        public GroupsJson createFromParcel(Parcel source) {
            return new GroupsJson(source);
        }

        @Override
        public GroupsJson[] newArray(int size) {
            return new GroupsJson[size];
        }
    };
}
