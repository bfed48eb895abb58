/*
 * Album item model that LoganSquare fills from JSON through its public fields and that Android can
 * pass between components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, after the superclass has handled its own part, so the two
 * methods must change together.
 */
package com.evretro.entity.json.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseStringEntityJson;
import com.evretro.entity.json.ImageWithInfoJson;
import com.evretro.entity.json.album.tpl.AlbumItemTplJson;

import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AlbumItemJson extends BaseStringEntityJson {
    public String title;
    public String summary;
    public ImageWithInfoJson image;
    public String mediaUri;
    public Long sort;
    public AlbumItemTplJson albumItemTpl;
    public Date addTime;
    public Boolean editable;
    public Long worksCollectionId;

    public AlbumItemJson() {
    }

    /**
     * Reads the superclass part first because writeToParcel writes it first; reordering anything
     * here shifts every later value.
     */
    protected AlbumItemJson(Parcel in) {
        super(in);
        this.title = in.readString();
        this.summary = in.readString();
        this.image = in.readParcelable(ImageWithInfoJson.class.getClassLoader());
        this.mediaUri = in.readString();
        // readValue gives back the boxed null that writeValue stored, which readLong could not do.
        this.sort = (Long) in.readValue(Long.class.getClassLoader());
        this.albumItemTpl = in.readParcelable(AlbumItemTplJson.class.getClassLoader());
        long tmpAddTime = in.readLong();
        // -1 is the marker writeToParcel uses for a null addTime.
        this.addTime = tmpAddTime == -1 ? null : new Date(tmpAddTime);
        this.editable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.worksCollectionId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.mediaUri);
        dest.writeValue(this.sort);
        dest.writeParcelable(this.albumItemTpl, flags);
        // A Date is stored as its time in milliseconds, with -1 standing for null, so readLong
        // always has a value to read.
        dest.writeLong(this.addTime != null ? this.addTime.getTime() : -1);
        dest.writeValue(this.editable);
        dest.writeValue(this.worksCollectionId);
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; it delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<AlbumItemJson> CREATOR = new Parcelable.Creator<AlbumItemJson>() {
        @Override
        public AlbumItemJson createFromParcel(Parcel source) {
            return new AlbumItemJson(source);
        }

        @Override
        public AlbumItemJson[] newArray(int size) {
            return new AlbumItemJson[size];
        }
    };
}
