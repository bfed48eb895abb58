package com.evretro.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evretro.entity.json.ImageJson;
import com.evretro.util.JsonUtils;

import java.util.Date;

/**
 * A user stored in tb_user: uid, gender, nick name, avatar, activity, friend, follower and
 * article counts, points, location, VIP level, talent, register time, chat user name, official
 * description, description, update time, profession, profession detail, education and family role.
 */
public class ImageRecord implements Parcelable {

    private Long id;
    private Long ownerId;
    private String title;
    private String subtitle;
    private String imagePath;
    private Long parentId;
    private Long groupId;
    private Long categoryId;
    private Long typeId;
    private Long statusId;
    private Long sourceId;
    private Long targetId;
    private Long refId;
    private Integer level;
    private String description;
    private Integer flag;
    private String note;
    private Date startTime;
    private String address;
    private String phone;
    private String region;
    private Date endTime;
    private String contact;
    private String email;
    private String website;
    private String remark;

    public ImageRecord() {
    }

    public ImageRecord(Long id, Long ownerId, String title, String subtitle, String imagePath, Long parentId, Long groupId, Long categoryId, Long typeId, Long statusId, Long sourceId, Long targetId, Long refId, Integer level, String description, Integer flag, String note, Date startTime, String address, String phone, String region, Date endTime, String contact, String email, String website, String remark) {
        this.id = id;
        this.ownerId = ownerId;
        this.title = title;
        this.subtitle = subtitle;
        this.imagePath = imagePath;
        this.parentId = parentId;
        this.groupId = groupId;
        this.categoryId = categoryId;
        this.typeId = typeId;
        this.statusId = statusId;
        this.sourceId = sourceId;
        this.targetId = targetId;
        this.refId = refId;
        this.level = level;
        this.description = description;
        this.flag = flag;
        this.note = note;
        this.startTime = startTime;
        this.address = address;
        this.phone = phone;
        this.region = region;
        this.endTime = endTime;
        this.contact = contact;
        this.email = email;
        this.website = website;
        this.remark = remark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public Long getStatusId() {
        return statusId;
    }

    public void setStatusId(Long statusId) {
        this.statusId = statusId;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** The UID column, under the name the user pages read it by. */
    public Long getUserId() {
        return ownerId;
    }

    /** The POINTS column. */
    public Integer getPoints() {
        return level;
    }

    /** The avatar, read from its JSON in the AVATAR column (imagePath). */
    public ImageJson getImageJson() {
        return JsonUtils.parseImage(imagePath);
    }

    /** Stores the avatar as its JSON in the AVATAR column (imagePath). */
    public void setAvatar(ImageJson avatar) {
        this.imagePath = JsonUtils.toJson(avatar);
    }

    protected ImageRecord(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        ownerId = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        subtitle = in.readString();
        imagePath = in.readString();
        parentId = (Long) in.readValue(Long.class.getClassLoader());
        groupId = (Long) in.readValue(Long.class.getClassLoader());
        categoryId = (Long) in.readValue(Long.class.getClassLoader());
        typeId = (Long) in.readValue(Long.class.getClassLoader());
        statusId = (Long) in.readValue(Long.class.getClassLoader());
        sourceId = (Long) in.readValue(Long.class.getClassLoader());
        targetId = (Long) in.readValue(Long.class.getClassLoader());
        refId = (Long) in.readValue(Long.class.getClassLoader());
        level = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readString();
        flag = (Integer) in.readValue(Integer.class.getClassLoader());
        note = in.readString();
        startTime = (Date) in.readValue(Date.class.getClassLoader());
        address = in.readString();
        phone = in.readString();
        region = in.readString();
        endTime = (Date) in.readValue(Date.class.getClassLoader());
        contact = in.readString();
        email = in.readString();
        website = in.readString();
        remark = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        // Users are equal by their uid, so a user loaded again is the same user.
        return obj != null && getClass() == obj.getClass() && (ownerId == null ? ((ImageRecord) obj).ownerId == null : ownerId.equals(((ImageRecord) obj).ownerId));
    }

    @Override
    public int hashCode() {
        return ownerId == null ? 0 : ownerId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(ownerId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(imagePath);
        dest.writeValue(parentId);
        dest.writeValue(groupId);
        dest.writeValue(categoryId);
        dest.writeValue(typeId);
        dest.writeValue(statusId);
        dest.writeValue(sourceId);
        dest.writeValue(targetId);
        dest.writeValue(refId);
        dest.writeValue(level);
        dest.writeString(description);
        dest.writeValue(flag);
        dest.writeString(note);
        dest.writeValue(startTime);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(region);
        dest.writeValue(endTime);
        dest.writeString(contact);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(remark);
    }

    public static final Parcelable.Creator<ImageRecord> CREATOR = new Parcelable.Creator<ImageRecord>() {
        @Override
        public ImageRecord createFromParcel(Parcel in) {
            return new ImageRecord(in);
        }

        @Override
        public ImageRecord[] newArray(int size) {
            return new ImageRecord[size];
        }
    };

}
