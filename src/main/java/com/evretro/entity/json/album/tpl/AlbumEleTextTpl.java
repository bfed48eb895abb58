/*
 * Describes a text element (font size, font color, background and alignment) on top of the size
 * and position in AlbumEleTpl, and stores it in an Android Parcel.
 */
package com.evretro.entity.json.album.tpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AlbumEleTextTpl extends AlbumEleTpl {

    public Float fontSize;
    public String fontColor;
    public String background;
    public Integer align;

    public AlbumEleTextTpl() {
    }

    protected AlbumEleTextTpl(Parcel in) {
        super(in);
        // The nullable Float and Integer go through readValue/writeValue, which record null as
        // well as numbers. The field order here must match writeToParcel exactly: parent fields,
        // fontSize, fontColor, background, align.
        this.fontSize = (Float) in.readValue(Float.class.getClassLoader());
        this.fontColor = in.readString();
        this.background = in.readString();
        this.align = (Integer) in.readValue(Integer.class.getClassLoader());
    }


    public static final Parcelable.Creator<AlbumEleTextTpl> CREATOR = new Parcelable.Creator<AlbumEleTextTpl>() {
        @Override
        public AlbumEleTextTpl createFromParcel(Parcel source) {
            return new AlbumEleTextTpl(source);
        }

        @Override
        public AlbumEleTextTpl[] newArray(int size) {
            return new AlbumEleTextTpl[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.fontSize);
        dest.writeString(this.fontColor);
        dest.writeString(this.background);
        dest.writeValue(this.align);
    }
}
