/*
 * Adds the original image's width, height and size, plus a questionnaireId, to ImageJson for both
 * JSON and Android Parcel transport. The Parcel constructor reads the parent's data first, then
 * these four values in the order writeToParcel writes them. Adding a field means changing both
 * methods together.
 */
package com.evretro.entity.json;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 图片带原图信息
 */


@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ImageWithInfoJson extends ImageJson {

    public Integer originWidth;
    public Integer originHeight;
    public Long originSize;
    public Long questionnaireId;

    public ImageWithInfoJson() {
        super();
    }

    protected ImageWithInfoJson(Parcel in) {
        super(in);
        // readValue returns null for a value written as null, so missing dimensions stay null
        // after unparcelling.
        originWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        originHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        originSize = (Long) in.readValue(Long.class.getClassLoader());
        questionnaireId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(originWidth);
        dest.writeValue(originHeight);
        dest.writeValue(originSize);
        dest.writeValue(questionnaireId);
    }



    /**
     * Rebuilds instances through the Parcel constructor so the subclass fields are read back along
     * with the parent's.
     */
    public static final Creator<ImageWithInfoJson> CREATOR = new Creator<ImageWithInfoJson>() {
        @Override
        public ImageWithInfoJson createFromParcel(Parcel in) {
            return new ImageWithInfoJson(in);
        }

        @Override
        public ImageWithInfoJson[] newArray(int size) {
            return new ImageWithInfoJson[size];
        }
    };
}
