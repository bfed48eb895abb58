package com.almenix.album.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image or video of the picker, as MediaLoader fills it; duration is the video's length in
 * ms, and the upload queue reads and restores the fields (createdAt to remark are unused).
 * Equality is by path alone.
 */
public class MediaItem implements Parcelable {
    public long id;
    public String path;
    public Uri uri;
    public String bucketName;
    public String title;
    public String displayName;
    public String mimeType;
    public long bucketId;
    public long dateModified;
    public long dateAdded;
    public long dateTaken;
    public long size;
    public long duration;
    public int width;
    public int height;
    public int orientation;
    public double latitude;
    public double longitude;
    public boolean isImage;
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
        bucketName = in.readString();
        title = in.readString();
        displayName = in.readString();
        mimeType = in.readString();
        bucketId = in.readLong();
        dateModified = in.readLong();
        dateAdded = in.readLong();
        dateTaken = in.readLong();
        size = in.readLong();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        isImage = in.readByte() != 0;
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
        dest.writeString(bucketName);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeLong(bucketId);
        dest.writeLong(dateModified);
        dest.writeLong(dateAdded);
        dest.writeLong(dateTaken);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte(isImage ? (byte) 1 : (byte) 0);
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
