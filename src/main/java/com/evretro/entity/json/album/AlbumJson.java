/*
 * Album model that LoganSquare maps from JSON through its public fields and that Android can send
 * in a Parcel. The Parcel constructor must read values in the same order writeToParcel writes
 * them: the superclass part first, then title, cover, albumTpl and addTime.
 */
package com.evretro.entity.json.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseStringEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.album.tpl.AlbumTplJson;

import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AlbumJson extends BaseStringEntityJson{
    public String title;
    public ImageJson cover;
    public AlbumTplJson albumTpl;
    public Date addTime;

    public AlbumJson() {
    }

    protected AlbumJson(Parcel in) {
        super(in);
        this.title = in.readString();
        this.cover = in.readParcelable(ImageJson.class.getClassLoader());
        this.albumTpl = in.readParcelable(AlbumTplJson.class.getClassLoader());
        // writeToParcel stores -1 when addTime is null, so that value maps back to null here.
        long tmpAddTime = in.readLong();
        this.addTime = tmpAddTime == -1 ? null : new Date(tmpAddTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeParcelable(this.cover, flags);
        dest.writeParcelable(this.albumTpl, flags);
        // Time in milliseconds, or -1 as the null marker that the Parcel constructor checks for.
        dest.writeLong(this.addTime != null ? this.addTime.getTime() : -1);
    }

    /**
     * Lets Android rebuild AlbumJson objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<AlbumJson> CREATOR = new Parcelable.Creator<AlbumJson>() {
        @Override
        public AlbumJson createFromParcel(Parcel source) {
            return new AlbumJson(source);
        }

        @Override
        public AlbumJson[] newArray(int size) {
            return new AlbumJson[size];
        }
    };
}
