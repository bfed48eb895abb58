package com.almenix.album.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image or video of the picker. The fields keep the names their callers use; as MediaLoader
 * fills them, isVideo is true for images, modifiedFlag holds the video duration in ms, duration
 * the date taken, dateTaken the date added, dateAdded the bucket id, title the bucket name,
 * displayName the title, mimeType the display name and bucketName the mime type; the upload
 * queue reads and restores them under those names (createdAt to remark are unused).
 * Equality is by path alone.
 */
public class MediaItem implements Parcelable {
    public long id;
    public String path;
    public Uri uri;
    public String title;
    public String displayName;
    public String mimeType;
    public String bucketName;
    public long dateAdded;
    public long dateModified;
    public long dateTaken;
    public long duration;
    public long size;
    public long modifiedFlag;
    public int width;
    public int height;
    public int orientation;
    public double latitude;
    public double longitude;
    public boolean isVideo;
    public long createdAt;
    public long updatedAt;
    public long syncedAt;
    public long typeId;
    public boolean finished;
    public String remark;

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        id = in.readLong();
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        title = in.readString();
        displayName = in.readString();
        mimeType = in.readString();
        bucketName = in.readString();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        dateTaken = in.readLong();
        duration = in.readLong();
        size = in.readLong();
        modifiedFlag = in.readLong();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        isVideo = in.readByte() != 0;
        createdAt = in.readLong();
        updatedAt = in.readLong();
        syncedAt = in.readLong();
        typeId = in.readLong();
        finished = in.readByte() != 0;
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeParcelable(uri, 0);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeString(bucketName);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeLong(dateTaken);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeLong(modifiedFlag);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte(isVideo ? (byte) 1 : (byte) 0);
        dest.writeLong(createdAt);
        dest.writeLong(updatedAt);
        dest.writeLong(syncedAt);
        dest.writeLong(typeId);
        dest.writeByte(finished ? (byte) 1 : (byte) 0);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaItem that = (MediaItem) o;
        return path != null ? path.equals(that.path) : that.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
