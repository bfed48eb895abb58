/*
 * A banner entity that adds an optional image to the inherited id; it is filled from JSON by its
 * generated mapper and passed between Android components as a Parcelable.
 */
package com.evretro.entity.json;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 顶栏图片
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class BaseBannerJson extends BaseLongEntityJson {

    //图片
    public ImageJson image;

    protected BaseBannerJson(Parcel in) {
        super(in);
        // Fields are read in the same order writeToParcel writes them: the parent's id first, then
        // image; changing one side alone would misread the parcel.
        image = in.readParcelable(ImageJson.class.getClassLoader());
    }

    public BaseBannerJson() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after super.writeToParcel so the order matches the Parcel constructor.
        dest.writeParcelable(this.image, flags);
    }

    public static final Creator<BaseBannerJson> CREATOR = new Creator<BaseBannerJson>() {
        @Override
        public BaseBannerJson createFromParcel(Parcel source) {
            return new BaseBannerJson(source);
        }

        @Override
        public BaseBannerJson[] newArray(int size) {
            return new BaseBannerJson[size];
        }
    };
}
