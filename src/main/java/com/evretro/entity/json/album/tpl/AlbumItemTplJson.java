/*
 * Item template data: a width and height, a sample string and image, title and summary elements,
 * extending BaseStringEntityJson and storable in an Android Parcel. The parent's Parcel data comes
 * first in both writeToParcel and the Parcel constructor. The fields then follow in one fixed
 * order that the two must keep identical.
 */
package com.evretro.entity.json.album.tpl;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseStringEntityJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AlbumItemTplJson extends BaseStringEntityJson {

    public Integer width;
    public Integer height;
    public AlbumEleImageTpl imageEle;
    public AlbumEleTextTpl titleEle;
    public AlbumEleTextTpl summaryEle;
    public String sample;

    public AlbumItemTplJson() {
    }

    protected AlbumItemTplJson(Parcel in) {
        super(in);
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sample = in.readString();
        // readParcelable uses the class name written by writeParcelable to choose the type's
        // CREATOR, and a null element written as null comes back as null. The class loader given
        // lets that class be found.
        this.imageEle = in.readParcelable(AlbumEleImageTpl.class.getClassLoader());
        this.titleEle = in.readParcelable(AlbumEleTextTpl.class.getClassLoader());
        this.summaryEle = in.readParcelable(AlbumEleTextTpl.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeString(this.sample);
        dest.writeParcelable(this.imageEle, flags);
        dest.writeParcelable(this.titleEle, flags);
        dest.writeParcelable(this.summaryEle, flags);
    }

    public static final Parcelable.Creator<AlbumItemTplJson> CREATOR = new Parcelable.Creator<AlbumItemTplJson>() {
        @Override
        public AlbumItemTplJson createFromParcel(Parcel source) {
            return new AlbumItemTplJson(source);
        }

        @Override
        public AlbumItemTplJson[] newArray(int size) {
            return new AlbumItemTplJson[size];
        }
    };
}
