/*
 * Describes one thumbnail of a media item: its ids, size, kind, file path and URI. It uses the
 * same path-based equality and Parcel round trip as MediaStoreData, so it can sit in that class's
 * thumbs list and be parceled with it.
 */
package org.almenix.gallery.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaStoreDataThumb implements Parcelable {
    public long thumbId;
    public long mediaId;
    public int width;
    public int height;
    public int kind;
    public String path;
    public Uri uri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.thumbId);
        dest.writeLong(this.mediaId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.kind);
        dest.writeString(this.path);
        // Written with no flags; the constructor reads it back using the Uri class loader.
        dest.writeParcelable(this.uri, 0);
    }

    public MediaStoreDataThumb() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; a mismatch shifts every
     * later field.
     */
    protected MediaStoreDataThumb(Parcel in) {
        this.thumbId = in.readLong();
        this.mediaId = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.kind = in.readInt();
        this.path = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<MediaStoreDataThumb> CREATOR = new Creator<MediaStoreDataThumb>() {
        public MediaStoreDataThumb createFromParcel(Parcel source) {
            return new MediaStoreDataThumb(source);
        }

        public MediaStoreDataThumb[] newArray(int size) {
            return new MediaStoreDataThumb[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaStoreDataThumb that = (MediaStoreDataThumb) o;

        // Equal when both paths match, including when both are null; no other field is compared.
        return !(path != null ? !path.equals(that.path) : that.path != null);

    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
