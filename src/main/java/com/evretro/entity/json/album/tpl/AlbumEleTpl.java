/*
 * Base template element with a nullable width, height and x/y position, extended by the image and
 * text element types and storable in an Android Parcel.
 */
package com.evretro.entity.json.album.tpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AlbumEleTpl implements Parcelable {

    public Integer height;
    public Integer width;
    public Float posX;
    public Float posY;


    public static final Parcelable.Creator<AlbumEleTpl> CREATOR = new Parcelable.Creator<AlbumEleTpl>() {
        @Override
        public AlbumEleTpl createFromParcel(Parcel source) {
            return new AlbumEleTpl(source);
        }

        @Override
        public AlbumEleTpl[] newArray(int size) {
            return new AlbumEleTpl[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes posX, posY, width, height in that order, the order the Parcel constructor reads them
     * back. Subclasses call this first and append their own fields after, so changing the order
     * here shifts every subclass's read too. writeValue keeps nulls, so an unset field comes back
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.posX);
        dest.writeValue(this.posY);
        dest.writeValue(this.width);
        dest.writeValue(this.height);
    }

    public AlbumEleTpl() {
    }

    protected AlbumEleTpl(Parcel in) {
        this.posX = (Float) in.readValue(Float.class.getClassLoader());
        this.posY = (Float) in.readValue(Float.class.getClassLoader());
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
    }

}
