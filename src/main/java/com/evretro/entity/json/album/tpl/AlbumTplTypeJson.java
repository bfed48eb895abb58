/*
 * A template type with an icon image and a default album template, marked for JSON mapping and
 * Parcel transfer. The Parcel constructor and writeToParcel must handle the inherited data and
 * then icon and defaultTpl in the same order.
 */
package com.evretro.entity.json.album.tpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseTypeJson;
import com.evretro.entity.json.ImageJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AlbumTplTypeJson extends BaseTypeJson {

    public AlbumTplTypeJson() {
    }

    public ImageJson icon;
    public AlbumTplJson defaultTpl;

    /**
     * Reads super first and then icon before defaultTpl, mirroring writeToParcel.
     */
    protected AlbumTplTypeJson(Parcel in) {
        super(in);
        icon = in.readParcelable(ImageJson.class.getClassLoader());
        defaultTpl = in.readParcelable(AlbumTplJson.class.getClassLoader());
    }

    public static final Parcelable.Creator<AlbumTplTypeJson> CREATOR = new Parcelable.Creator<AlbumTplTypeJson>() {
        @Override
        public AlbumTplTypeJson createFromParcel(Parcel in) {
            return new AlbumTplTypeJson(in);
        }

        @Override
        public AlbumTplTypeJson[] newArray(int size) {
            return new AlbumTplTypeJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores a null marker for null fields, so a missing icon or template
        // reads back as null.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(icon, flags);
        dest.writeParcelable(defaultTpl, flags);
    }
}
