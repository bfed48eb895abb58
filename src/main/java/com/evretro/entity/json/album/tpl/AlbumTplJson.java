/*
 * An album template that carries its size, a sample image, a title text template, a cover image
 * template and a default item template. It is marked for JSON mapping through its public fields
 * and can be passed through an Android Parcel. Its constructor, writeToParcel and CREATOR all
 * depend on the same field order.
 */
package com.evretro.entity.json.album.tpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseStringEntityJson;
import com.evretro.entity.json.ImageJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AlbumTplJson extends BaseStringEntityJson {

    public AlbumTplJson() {
    }

    /**
     * Boxed so that a missing width or height stays null rather than becoming 0.
     */
    public Integer width;
    public Integer height;
    public ImageJson sample;
    public AlbumEleTextTpl titleTpl;
    public AlbumEleImageTpl coverTpl;
    public AlbumItemTplJson defaultItemTpl;

    /**
     * The parent's data is read first and the fields follow in the order writeToParcel wrote them.
     * Changing one side without the other shifts every later value.
     */
    protected AlbumTplJson(Parcel in) {
        super(in);
        // readValue returns a null that writeValue stored, so a null width comes back as null.
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        sample = in.readParcelable(ImageJson.class.getClassLoader());
        titleTpl = in.readParcelable(AlbumEleTextTpl.class.getClassLoader());
        coverTpl = in.readParcelable(AlbumEleImageTpl.class.getClassLoader());
        defaultItemTpl = in.readParcelable(AlbumItemTplJson.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances and to make arrays of them.
     */
    public static final Parcelable.Creator<AlbumTplJson> CREATOR = new Parcelable.Creator<AlbumTplJson>() {
        @Override
        public AlbumTplJson createFromParcel(Parcel in) {
            return new AlbumTplJson(in);
        }

        @Override
        public AlbumTplJson[] newArray(int size) {
            return new AlbumTplJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags each value's type, which lets it store a null Integer.
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeParcelable(sample, flags);
        dest.writeParcelable(titleTpl, flags);
        dest.writeParcelable(coverTpl, flags);
        dest.writeParcelable(defaultItemTpl, flags);
    }
}
