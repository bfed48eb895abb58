/*
 * Holds one file's details (uid, child id, file key, upload type, image flag, path, size, times,
 * MIME type, coordinates and duration) and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order. CREATOR rebuilds an instance
 * through the protected Parcel constructor, which must read the fields back in exactly that order.
 * Nullable fields use boxed types with writeValue and readValue, while the others use the typed
 * long, byte and string calls.
 */
package com.evretro.db.model.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityInfo implements Parcelable {

    /**
     * Boxed and parcelled with writeValue, so an unset id survives the round trip as null.
     */
    private Long id;
    private long uid;
    private long childId;
    private String fileKey;
    private String uploadType;
    /**
     * Parcelled as a single byte.
     */
    private boolean image;
    private String filePath;
    private long size;
    private long lastModifiedTime;
    private long takenTime;
    private String mimeType;
    /**
     * Lat, lng and duration are boxed for the same reason: null means "not set" and
     * survives parcelling.
     */
    private Double lat;
    private Double lng;
    private Long duration;

    /**
     * Leaves object fields null and primitives at zero or false, for the setters to fill in.
     */
    public ActivityInfo() {
    }

    public ActivityInfo(Long id, long uid, long childId, String fileKey, String uploadType, boolean image, String filePath, long size, long lastModifiedTime, long takenTime, String mimeType, Double lat, Double lng, Long duration) {
        this.id = id;
        this.uid = uid;
        this.childId = childId;
        this.fileKey = fileKey;
        this.uploadType = uploadType;
        this.image = image;
        this.filePath = filePath;
        this.size = size;
        this.lastModifiedTime = lastModifiedTime;
        this.takenTime = takenTime;
        this.mimeType = mimeType;
        this.lat = lat;
        this.lng = lng;
        this.duration = duration;
    }

    /**
     * Reads must mirror writeToParcel one for one: any reordered or missing read shifts every
     * later field onto the wrong bytes.
     */
    protected ActivityInfo(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        uid = in.readLong();
        childId = in.readLong();
        fileKey = in.readString();
        uploadType = in.readString();
        // Any nonzero byte means true; writeToParcel writes only 1 or 0.
        image = in.readByte() != 0;
        filePath = in.readString();
        size = in.readLong();
        lastModifiedTime = in.readLong();
        takenTime = in.readLong();
        mimeType = in.readString();
        // readValue returns null when null was written, so unset coordinates stay unset.
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        duration = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getId() {
        return id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    public long getUid() {
        return uid;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public long getChildId() {
        return childId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setLastModifiedTime(long lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    public boolean isImage() {
        return image;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public long getLastModifiedTime() {
        return lastModifiedTime;
    }

    public long getTakenTime() {
        return takenTime;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which is what lets a null id be written and
        // then read back.
        dest.writeValue(id);
        dest.writeLong(uid);
        dest.writeLong(childId);
        dest.writeString(fileKey);
        dest.writeString(uploadType);
        // True becomes 1 and false becomes 0.
        dest.writeByte((byte) (image ? 1 : 0));
        dest.writeString(filePath);
        dest.writeLong(size);
        dest.writeLong(lastModifiedTime);
        dest.writeLong(takenTime);
        dest.writeString(mimeType);
        // Coordinates are written after mimeType and before duration; the constructor reads them back
        // in that same position.
        dest.writeValue(lat);
        dest.writeValue(lng);
        // Duration is written last, so it is also the final readValue in the constructor.
        dest.writeValue(duration);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ActivityInfo> CREATOR = new Parcelable.Creator<ActivityInfo>() {
        @Override
        public ActivityInfo createFromParcel(Parcel in) {
            return new ActivityInfo(in);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            // Used for typed arrays; every slot starts as null.
            return new ActivityInfo[size];
        }
    };
}
