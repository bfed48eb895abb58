/*
 * Banner model that adds a detail id, a banner type and a URL to BaseBannerJson. The generated
 * mapper fills it from JSON, and it travels between Android components as a Parcelable.
 */
package com.evretro.entity.json.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseBannerJson;

/**
 * This policy maps non-private fields and accessors, so the three public fields below are picked
 * up.
 */
@JsonObject(fieldDetectionPolicy =
        JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsBannerJson extends BaseBannerJson {

    public String detailId;
    public BannerType bannerType;
    public String url;

    public GroupsBannerJson(){}

    /**
     * Fields must be read in exactly the order writeToParcel writes them, with the superclass part
     * first.
     */
    protected GroupsBannerJson(Parcel in) {
        super(in);
        this.detailId = in.readString();
        int tmpBannerType = in.readInt();
        // -1 means no type; any other value indexes values(), so 2 reads back as GROUPS.
        this.bannerType = tmpBannerType == -1 ? null : BannerType.values()[tmpBannerType];
        this.url = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.detailId);
        dest.writeInt(this.bannerType == null ? -1 : this.bannerType.ordinal());
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<GroupsBannerJson> CREATOR = new Parcelable.Creator<GroupsBannerJson>() {
        @Override
        public GroupsBannerJson createFromParcel(Parcel source) {
            return new GroupsBannerJson(source);
        }

        @Override
        public GroupsBannerJson[] newArray(int size) {
            return new GroupsBannerJson[size];
        }
    };
}
