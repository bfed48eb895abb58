/*
 * Holds one MediaStore row, image or video, with its path, dates, size, dimensions, location and
 * optional thumbnails, and can be written to and rebuilt from a Parcel. Identity is the file path
 * alone, because equals and hashCode both use path. Collections therefore treat two entries with
 * the same path as one item, whatever their other fields hold.
 */
package org.almenix.gallery.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MediaStoreData implements Parcelable {
    public long mediaId;
    public long bucketId;
    public String bucketName;
    public String title;
    public String displayName;
    public String path;
    public Uri uri;
    public long dateModified;
    public long dateTaken;
    public long dateAdded;
    /**
     * Filled from the SIZE column as is; the preview adapter divides it by 1024 or 1024*1024 for
     * display.
     */
    public long size;
    public String mimeType;
    public int width;
    public int height;
    public double latitude;
    public double longitude;
    public int orientation;
    /**
     * Set by the loader according to the table the row came from, not from mimeType. It selects
     * the photo or video page layout.
     */
    public boolean image;
    public ArrayList<MediaStoreDataThumb> thumbs;
    /**
     * Read from the DURATION column when present. The image projection has no such column, so
     * image rows keep 0.
     */
    public long duration;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaStoreData that = (MediaStoreData) o;

        // Two null paths count as equal; a null path never equals a non-null one.
        return !(path != null ? !path.equals(that.path) : that.path != null);

    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    public MediaStoreData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format; the Parcel constructor must read the same types in
        // the same order.
        dest.writeLong(this.mediaId);
        dest.writeLong(this.bucketId);
        dest.writeString(this.bucketName);
        dest.writeString(this.title);
        dest.writeString(this.displayName);
        dest.writeString(this.path);
        dest.writeParcelable(this.uri, 0);
        dest.writeLong(this.dateModified);
        dest.writeLong(this.dateTaken);
        dest.writeLong(this.dateAdded);
        dest.writeLong(this.size);
        dest.writeString(this.mimeType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.orientation);
        dest.writeByte(this.image ? (byte) 1 : (byte) 0);
        // A null thumbs list is written as a length of -1 and comes back as null.
        dest.writeTypedList(thumbs);
        dest.writeLong(this.duration);
    }

    protected MediaStoreData(Parcel in) {
        this.mediaId = in.readLong();
        this.bucketId = in.readLong();
        this.bucketName = in.readString();
        this.title = in.readString();
        this.displayName = in.readString();
        this.path = in.readString();
        // The Uri class loader lets readParcelable rebuild the Uri that writeToParcel wrote with
        // writeParcelable.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.dateModified = in.readLong();
        this.dateTaken = in.readLong();
        this.dateAdded = in.readLong();
        this.size = in.readLong();
        this.mimeType = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.orientation = in.readInt();
        this.image = in.readByte() != 0;
        thumbs = in.createTypedArrayList(MediaStoreDataThumb.CREATOR);
        this.duration = in.readLong();
    }

    public static final Creator<MediaStoreData> CREATOR = new Creator<MediaStoreData>() {
        public MediaStoreData createFromParcel(Parcel source) {
            return new MediaStoreData(source);
        }

        public MediaStoreData[] newArray(int size) {
            return new MediaStoreData[size];
        }
    };
}
