/*
 * A banner holding a detail id, a ContentTargetType banner type and a url on top of the
 * BaseBannerJson fields, usable with JSON mapping and Android Parcels.
 */
package com.evretro.entity.json.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseBannerJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AppSquareBannerJson extends BaseBannerJson {

    public String detailId;

    public ContentTargetType bannerType;

    public String url;

    public AppSquareBannerJson() {
    }

    protected AppSquareBannerJson(Parcel in) {
        super(in);
        this.detailId = in.readString();
        // the enum is stored by ordinal, -1 meaning null
        int tmpBannerType = in.readInt();
        // -1 means the type was null; any other value is an index into values(), so reordering the
        // enum constants changes what a stored number means.
        this.bannerType = tmpBannerType == -1 ? null : ContentTargetType.values()[tmpBannerType];
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order matches the constructor: base fields, detailId, the type's ordinal or
        // -1, then url.
        super.writeToParcel(dest, flags);
        dest.writeString(this.detailId);
        dest.writeInt(this.bannerType == null ? -1 : this.bannerType.ordinal());
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<AppSquareBannerJson> CREATOR = new Parcelable.Creator<AppSquareBannerJson>() {
        @Override
        public AppSquareBannerJson createFromParcel(Parcel source) {
            return new AppSquareBannerJson(source);
        }

        @Override
        public AppSquareBannerJson[] newArray(int size) {
            return new AppSquareBannerJson[size];
        }
    };
}
