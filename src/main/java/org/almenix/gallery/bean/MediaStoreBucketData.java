/*
 * Groups MediaStoreData items under a bucket id and name, and passes between components as a
 * Parcelable. Equality and hash use only bucketId, so two buckets with the same id but different
 * contents compare equal.
 */
package org.almenix.gallery.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MediaStoreBucketData implements Parcelable {
    public long bucketId;
    public String bucketName;
    public ArrayList<MediaStoreData> items;
    /**
     * Set only on the loader's images bucket; the parcel carries it as one byte.
     */
    public boolean allMedia;

    public MediaStoreBucketData() {
        items = new ArrayList<>();
        allMedia = false;
    }

    public static final Creator<MediaStoreBucketData> CREATOR = new Creator<MediaStoreBucketData>() {
        public MediaStoreBucketData createFromParcel(Parcel source) {
            return new MediaStoreBucketData(source);
        }

        public MediaStoreBucketData[] newArray(int size) {
            return new MediaStoreBucketData[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads the parcel.
     */
    protected MediaStoreBucketData(Parcel in) {
        this.bucketId = in.readLong();
        this.bucketName = in.readString();
        this.items = in.createTypedArrayList(MediaStoreData.CREATOR);
        this.allMedia = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaStoreBucketData that = (MediaStoreBucketData) o;

        return bucketId == that.bucketId;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 bits, the same scheme Long.hashCode uses.
        return (int) (bucketId ^ (bucketId >>> 32));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bucketId);
        dest.writeString(this.bucketName);
        dest.writeTypedList(items);
        dest.writeByte(this.allMedia ? (byte) 1 : (byte) 0);
    }
}
