/*
 * Data holder for a group row that also travels as an Android Parcel and compares by group id.
 * Most accessors store and return one field; the icon has a second, structured view through
 * getImage and setIcon(ImageJson), which convert between ImageJson and the String in icon through
 * JsonUtils. writeToParcel and the Parcel constructor move the twenty-four stored fields in one
 * fixed order, while attachment lives only in memory and is never parcelled. equals and hashCode
 * use groupId alone.
 */
package com.evretro.db.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.evretro.entity.json.ImageJson;
import com.evretro.util.JsonUtils;

import java.util.Date;

/**
 * A group stored in tb_group: group id, name, icon, type id, intro, tags, verification flag,
 * chat group id, creator id, create time, member, article and activity counts, whether an activity
 * created it, source, recommend flag, location and address, activity id and silence mode.
 */
public class PhotoRecord implements Parcelable {

    /**
     * Row id, separate from groupId; equality ignores it, so two instances with the same groupId
     * are equal even if their recordIds differ.
     */
    private Long recordId;
    /**
     * The only field equals and hashCode read; changing it while the instance sits in a HashSet or
     * as a HashMap key leaves it in the wrong bucket.
     */
    private Long groupId;
    private String name;
    /**
     * Holds the String that setIcon(ImageJson) produces with JsonUtils.toJson and that getImage
     * hands to JsonUtils.parseImage; setIcon(String) stores whatever String it is given.
     */
    private String icon;
    private Long typeId;
    private String intro;
    private String tags;
    private Boolean needVerify;
    private String chatGroupId;
    private Long creatorId;
    /**
     * Stored by reference with no copy, so changing the Date from getCreateTime alters this
     * record.
     */
    private Date createTime;
    private Integer memberCount;
    private Integer favoriteArticleCount;
    private Integer activitiesCount;
    private Boolean createdByActivities;
    private String source;
    private Boolean recommend;
    /**
     * Double wrappers, so a missing coordinate is null rather than 0.0; unboxing either without a
     * check throws NullPointerException.
     */
    private Double lat;
    private Double lng;
    private String addr;
    private String addrDetail;
    private String addrName;
    private Long activitiesId;
    private Boolean silenceMode;

    /** The group's type, looked up from TYPE_ID when first needed; not stored in tb_group. */
    private TagRecord attachment;

    /**
     * Leaves every field null, attachment included.
     */
    public PhotoRecord() {
    }

    /**
     * Sets the twenty-four stored fields in declaration order; attachment is not a parameter and
     * stays null until setAttachment. Neighbouring parameters often share a type, such as addr,
     * addrDetail and addrName, so swapped arguments compile without error.
     */
    public PhotoRecord(Long recordId, Long groupId, String name, String icon, Long typeId, String intro, String tags, Boolean needVerify, String chatGroupId, Long creatorId, Date createTime, Integer memberCount, Integer favoriteArticleCount, Integer activitiesCount, Boolean createdByActivities, String source, Boolean recommend, Double lat, Double lng, String addr, String addrDetail, String addrName, Long activitiesId, Boolean silenceMode) {
        this.recordId = recordId;
        this.groupId = groupId;
        this.name = name;
        this.icon = icon;
        this.typeId = typeId;
        this.intro = intro;
        this.tags = tags;
        this.needVerify = needVerify;
        this.chatGroupId = chatGroupId;
        this.creatorId = creatorId;
        this.createTime = createTime;
        this.memberCount = memberCount;
        this.favoriteArticleCount = favoriteArticleCount;
        this.activitiesCount = activitiesCount;
        this.createdByActivities = createdByActivities;
        this.source = source;
        this.recommend = recommend;
        this.lat = lat;
        this.lng = lng;
        this.addr = addr;
        this.addrDetail = addrDetail;
        this.addrName = addrName;
        this.activitiesId = activitiesId;
        this.silenceMode = silenceMode;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Boolean getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(Boolean needVerify) {
        this.needVerify = needVerify;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getFavoriteArticleCount() {
        return favoriteArticleCount;
    }

    public void setFavoriteArticleCount(Integer favoriteArticleCount) {
        this.favoriteArticleCount = favoriteArticleCount;
    }

    public Integer getActivitiesCount() {
        return activitiesCount;
    }

    public void setActivitiesCount(Integer activitiesCount) {
        this.activitiesCount = activitiesCount;
    }

    public Boolean getCreatedByActivities() {
        return createdByActivities;
    }

    public void setCreatedByActivities(Boolean createdByActivities) {
        this.createdByActivities = createdByActivities;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(Boolean recommend) {
        this.recommend = recommend;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public Long getActivitiesId() {
        return activitiesId;
    }

    public void setActivitiesId(Long activitiesId) {
        this.activitiesId = activitiesId;
    }

    public Boolean getSilenceMode() {
        return silenceMode;
    }

    public void setSilenceMode(Boolean silenceMode) {
        this.silenceMode = silenceMode;
    }

    public TagRecord getAttachment() {
        return attachment;
    }

    /**
     * Kept only on this instance: writeToParcel skips it, so a copy rebuilt from a Parcel has
     * attachment null.
     */
    public void setAttachment(TagRecord attachment) {
        this.attachment = attachment;
    }

    /** The icon, read from its JSON in the ICON column. */
    public ImageJson getImage() {
        // Parses icon on every call; nothing here writes a changed ImageJson back, so to keep a
        // change pass it through setIcon(ImageJson).
        return JsonUtils.parseImage(icon);
    }

    /** Stores the icon as its JSON in the ICON column. */
    public void setIcon(ImageJson icon) {
        // Replaces icon with the JSON text, overwriting any String set earlier. A literal null
        // argument is ambiguous between this overload and setIcon(String) and does not compile
        // without a cast.
        this.icon = JsonUtils.toJson(icon);
    }

    protected PhotoRecord(Parcel in) {
        // Reads must follow writeToParcel field for field; one read out of order or skipped shifts
        // every later value into the wrong field, and a cast to the wrong type then throws
        // ClassCastException.
        recordId = (Long) in.readValue(Long.class.getClassLoader());
        groupId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        icon = in.readString();
        typeId = (Long) in.readValue(Long.class.getClassLoader());
        intro = in.readString();
        tags = in.readString();
        needVerify = (Boolean) in.readValue(Boolean.class.getClassLoader());
        chatGroupId = in.readString();
        creatorId = (Long) in.readValue(Long.class.getClassLoader());
        // writeValue stores a Date as a Serializable, so readValue rebuilds a new Date instance
        // here rather than sharing the sender's.
        createTime = (Date) in.readValue(Date.class.getClassLoader());
        memberCount = (Integer) in.readValue(Integer.class.getClassLoader());
        favoriteArticleCount = (Integer) in.readValue(Integer.class.getClassLoader());
        activitiesCount = (Integer) in.readValue(Integer.class.getClassLoader());
        createdByActivities = (Boolean) in.readValue(Boolean.class.getClassLoader());
        source = in.readString();
        recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        addr = in.readString();
        addrDetail = in.readString();
        addrName = in.readString();
        activitiesId = (Long) in.readValue(Long.class.getClassLoader());
        // attachment is not read back, matching writeToParcel, so it is null after unparcelling.
        silenceMode = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Requires the exact same class, not a subclass, and treats two null groupIds as equal; no
     * other field is compared. Example: groupId 7 with name A equals groupId 7 with name B.
     */
    @Override
    public boolean equals(Object obj) {
        // Groups are equal by their group id, so a list can remove a group by another instance.
        return obj != null && getClass() == obj.getClass() && (groupId == null ? ((PhotoRecord) obj).groupId == null : groupId.equals(((PhotoRecord) obj).groupId));
    }

    @Override
    public int hashCode() {
        // Matches equals: equal groupIds give the same hash, and every instance with a null
        // groupId hashes to 0.
        return groupId == null ? 0 : groupId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor; a new field must be added at
        // the same position in both places.
        dest.writeValue(recordId);
        dest.writeValue(groupId);
        // Strings go through writeString and every nullable wrapper or Date through writeValue,
        // which records a type tag so null values read back as null.
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeValue(typeId);
        dest.writeString(intro);
        dest.writeString(tags);
        dest.writeValue(needVerify);
        dest.writeString(chatGroupId);
        dest.writeValue(creatorId);
        dest.writeValue(createTime);
        dest.writeValue(memberCount);
        dest.writeValue(favoriteArticleCount);
        dest.writeValue(activitiesCount);
        dest.writeValue(createdByActivities);
        dest.writeString(source);
        dest.writeValue(recommend);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeString(addr);
        dest.writeString(addrDetail);
        dest.writeString(addrName);
        dest.writeValue(activitiesId);
        // attachment is not written, so the receiving side never sees it.
        dest.writeValue(silenceMode);
    }

    /**
     * Android looks up this public static field by name to rebuild instances, so renaming it or
     * making it non-static breaks unparcelling.
     */
    public static final Parcelable.Creator<PhotoRecord> CREATOR = new Parcelable.Creator<PhotoRecord>() {
        @Override
        public PhotoRecord createFromParcel(Parcel in) {
            return new PhotoRecord(in);
        }

        @Override
        public PhotoRecord[] newArray(int size) {
            return new PhotoRecord[size];
        }
    };

}
