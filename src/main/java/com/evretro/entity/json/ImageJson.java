package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 图片, with its url in each size the server gives; the screens read the size they show.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ImageJson implements Parcelable {

    public String url;
    public String smallUrl;
    public String middleUrl;
    public String mediumUrl;
    public String largeUrl;
    public String originalUrl;
    public String thumb;
    public String thumbUrl;
    public String thumbnailUrl;
    public String previewUrl;
    public String secondaryUrl;
    public String imageUrl;

    /**
     * The JSON mapper calls this constructor before it fills the fields.
     */
    public ImageJson() {
    }

    /**
     * Reads the urls in the order writeToParcel writes them.
     */
    protected ImageJson(Parcel in) {
        this.url = in.readString();
        this.smallUrl = in.readString();
        this.middleUrl = in.readString();
        this.mediumUrl = in.readString();
        this.largeUrl = in.readString();
        this.originalUrl = in.readString();
        this.thumb = in.readString();
        this.thumbUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.previewUrl = in.readString();
        this.secondaryUrl = in.readString();
        this.imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is a string, so a change to this order that the Parcel constructor does not
        // mirror raises no error and puts each url in the wrong field.
        dest.writeString(this.url);
        dest.writeString(this.smallUrl);
        dest.writeString(this.middleUrl);
        dest.writeString(this.mediumUrl);
        dest.writeString(this.largeUrl);
        dest.writeString(this.originalUrl);
        dest.writeString(this.thumb);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.previewUrl);
        dest.writeString(this.secondaryUrl);
        dest.writeString(this.imageUrl);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel; createFromParcel goes
     * through the protected constructor, and newArray makes a typed array.
     */
    public static final Creator<ImageJson> CREATOR = new Creator<ImageJson>() {
        @Override
        public ImageJson createFromParcel(Parcel source) {
            return new ImageJson(source);
        }

        @Override
        public ImageJson[] newArray(int size) {
            return new ImageJson[size];
        }
    };
}
