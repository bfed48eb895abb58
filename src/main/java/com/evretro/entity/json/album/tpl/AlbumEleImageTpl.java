/*
 * Holds an image element's background and foreground strings on top of the size and position in
 * AlbumEleTpl, and flattens them into an Android Parcel. writeToParcel and the Parcel constructor
 * both handle the parent's fields first, then background, then foreground. The two orders must
 * stay matched, or every later value is read into the wrong field.
 */
package com.evretro.entity.json.album.tpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AlbumEleImageTpl extends AlbumEleTpl {

    public String background;
    public String foreground;

    public AlbumEleImageTpl() {
    }

    protected AlbumEleImageTpl(Parcel in) {
        super(in);
        this.background = in.readString();
        this.foreground = in.readString();
    }


    public static final Parcelable.Creator<AlbumEleImageTpl> CREATOR = new Parcelable.Creator<AlbumEleImageTpl>() {
        @Override
        public AlbumEleImageTpl createFromParcel(Parcel source) {
            return new AlbumEleImageTpl(source);
        }

        @Override
        public AlbumEleImageTpl[] newArray(int size) {
            return new AlbumEleImageTpl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.background);
        dest.writeString(this.foreground);
    }
}
