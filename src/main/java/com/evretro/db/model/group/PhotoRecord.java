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

    private Long recordId;
    private Long ownerId;
    private String title;
    private String url;
    private Long sortOrder;
    private String caption;
    private String description;
    private Boolean visible;
    private String source;
    private Long parentId;
    private Date updatedAt;
    private Integer width;
    private Integer height;
    private Integer rotation;
    private Boolean favorite;
    private String path;
    private Boolean locked;
    private Double latitude;
    private Double longitude;
    private String country;
    private String city;
    private String address;
    private Long fileSize;
    private Boolean deleted;

    /** The group's type, looked up from TYPE_ID when first needed; not stored in tb_group. */
    private TagRecord attachment;

    public PhotoRecord() {
    }

    public PhotoRecord(Long recordId, Long ownerId, String title, String url, Long sortOrder, String caption, String description, Boolean visible, String source, Long parentId, Date updatedAt, Integer width, Integer height, Integer rotation, Boolean favorite, String path, Boolean locked, Double latitude, Double longitude, String country, String city, String address, Long fileSize, Boolean deleted) {
        this.recordId = recordId;
        this.ownerId = ownerId;
        this.title = title;
        this.url = url;
        this.sortOrder = sortOrder;
        this.caption = caption;
        this.description = description;
        this.visible = visible;
        this.source = source;
        this.parentId = parentId;
        this.updatedAt = updatedAt;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.favorite = favorite;
        this.path = path;
        this.locked = locked;
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.city = city;
        this.address = address;
        this.fileSize = fileSize;
        this.deleted = deleted;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getRotation() {
        return rotation;
    }

    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public TagRecord getAttachment() {
        return attachment;
    }

    public void setAttachment(TagRecord attachment) {
        this.attachment = attachment;
    }

    /** The icon, read from its JSON in the ICON column (url). */
    public ImageJson getImage() {
        return JsonUtils.parseImage(url);
    }

    /** Stores the icon as its JSON in the ICON column (url). */
    public void setIcon(ImageJson icon) {
        this.url = JsonUtils.toJson(icon);
    }

    /** TYPE_ID, under its column name. */
    public void setTypeId(Long typeId) {
        this.sortOrder = typeId;
    }

    /** FAVORITE_ARTICLE_COUNT, under its column name. */
    public void setFavoriteArticleCount(Integer favoriteArticleCount) {
        this.height = favoriteArticleCount;
    }

    /** CREATED_BY_ACTIVITIES, under its column name. */
    public void setCreatedByActivities(Boolean createdByActivities) {
        this.favorite = createdByActivities;
    }

    protected PhotoRecord(Parcel in) {
        recordId = (Long) in.readValue(Long.class.getClassLoader());
        ownerId = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        url = in.readString();
        sortOrder = (Long) in.readValue(Long.class.getClassLoader());
        caption = in.readString();
        description = in.readString();
        visible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        source = in.readString();
        parentId = (Long) in.readValue(Long.class.getClassLoader());
        updatedAt = (Date) in.readValue(Date.class.getClassLoader());
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        rotation = (Integer) in.readValue(Integer.class.getClassLoader());
        favorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
        path = in.readString();
        locked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        country = in.readString();
        city = in.readString();
        address = in.readString();
        fileSize = (Long) in.readValue(Long.class.getClassLoader());
        deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public boolean equals(Object obj) {
        // Groups are equal by their group id, so a list can remove a group by another instance.
        return obj != null && getClass() == obj.getClass() && (ownerId == null ? ((PhotoRecord) obj).ownerId == null : ownerId.equals(((PhotoRecord) obj).ownerId));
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
        dest.writeValue(recordId);
        dest.writeValue(ownerId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeValue(sortOrder);
        dest.writeString(caption);
        dest.writeString(description);
        dest.writeValue(visible);
        dest.writeString(source);
        dest.writeValue(parentId);
        dest.writeValue(updatedAt);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeValue(rotation);
        dest.writeValue(favorite);
        dest.writeString(path);
        dest.writeValue(locked);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(country);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeValue(fileSize);
        dest.writeValue(deleted);
    }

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
