/*
 * A banner holding a detail id, a SubjectItemsType banner type and a url on top of the
 * BaseBannerJson fields, mapped to JSON and passed through Android Parcels.
 */
package com.evretro.entity.json.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseBannerJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesBannerJson extends BaseBannerJson {

    public String detailId;

    public SubjectItemsType bannerType;

    public String url;

    public ActivitiesBannerJson() {
    }

    protected ActivitiesBannerJson(Parcel in) {
        super(in);
        this.detailId = in.readString();
        // the enum is stored by ordinal, -1 meaning null
        int tmpBannerType = in.readInt();
        // The stored ordinal indexes values(), so the result depends on the enum's constant order:
        // with constants A, B, C, a stored 1 gives B.
        this.bannerType = tmpBannerType == -1 ? null : SubjectItemsType.values()[tmpBannerType];
        this.url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must keep the constructor's order: superclass data, detailId, bannerType as an
        // ordinal or -1, then url.
        super.writeToParcel(dest, flags);
        dest.writeString(this.detailId);
        dest.writeInt(this.bannerType == null ? -1 : this.bannerType.ordinal());
        dest.writeString(this.url);
    }

    public static final Parcelable.Creator<ActivitiesBannerJson> CREATOR = new Parcelable.Creator<ActivitiesBannerJson>() {
        @Override
        public ActivitiesBannerJson createFromParcel(Parcel source) {
            return new ActivitiesBannerJson(source);
        }

        @Override
        public ActivitiesBannerJson[] newArray(int size) {
            return new ActivitiesBannerJson[size];
        }
    };
}
