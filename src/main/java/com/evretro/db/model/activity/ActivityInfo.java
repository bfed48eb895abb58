package com.evretro.db.model.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value object for one activity; the field order in writeToParcel and the Parcel
 * constructor is the wire format and must stay identical in both.
 */
public class ActivityInfo implements Parcelable {

    /**
     * Boxed so an unsaved activity can carry a null id across a Parcel; readValue/writeValue keep
     * that null, unlike readLong.
     */
    private Long id;
    private long startTime;
    private long endTime;
    private String title;
    private String address;
    private boolean finished;
    private String cover;
    private long createdAt;
    private long updatedAt;
    private long syncedAt;
    private String remark;
    /**
     * Latitude, longitude and typeId are boxed for the same reason: null means "not set" and
     * survives parcelling.
     */
    private Double latitude;
    private Double longitude;
    private Long typeId;

    public ActivityInfo() {
    }

    public ActivityInfo(Long id, long startTime, long endTime, String title, String address, boolean finished, String cover, long createdAt, long updatedAt, long syncedAt, String remark, Double latitude, Double longitude, Long typeId) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.address = address;
        this.finished = finished;
        this.cover = cover;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.syncedAt = syncedAt;
        this.remark = remark;
        this.latitude = latitude;
        this.longitude = longitude;
        this.typeId = typeId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting or reordering a field
     * on one side only shifts every later read and corrupts the object.
     */
    protected ActivityInfo(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        startTime = in.readLong();
        endTime = in.readLong();
        title = in.readString();
        address = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        finished = in.readByte() != 0;
        cover = in.readString();
        createdAt = in.readLong();
        updatedAt = in.readLong();
        syncedAt = in.readLong();
        remark = in.readString();
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        typeId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getId() {
        return id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getAddress() {
        return address;
    }

    public void setSyncedAt(long syncedAt) {
        this.syncedAt = syncedAt;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getCover() {
        return cover;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public long getSyncedAt() {
        return syncedAt;
    }

    public String getRemark() {
        return remark;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Long getTypeId() {
        return typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable boxed fields go through writeValue, which records a type tag so null can be
        // restored; primitives use the fixed-width writers.
        dest.writeValue(id);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeByte((byte) (finished ? 1 : 0));
        dest.writeString(cover);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeLong(syncedAt);
        dest.writeString(remark);
        // Coordinates are written after remark and before typeId; the constructor reads them back
        // in that same position.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(typeId);
    }

    public static final Parcelable.Creator<ActivityInfo> CREATOR = new Parcelable.Creator<ActivityInfo>() {
        @Override
        public ActivityInfo createFromParcel(Parcel in) {
            return new ActivityInfo(in);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };
}
