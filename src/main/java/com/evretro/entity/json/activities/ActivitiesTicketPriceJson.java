/*
 * Adds total and sold counts to the price entity and writes them to a Parcel after the inherited
 * state.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesTicketPriceJson extends ActivitiesPriceJson {

    public Long totalNum;

    /**
     * Defaults to 0L while totalNum defaults to null, so an absent key reads differently for the
     * two.
     */
    public Long soldNum = 0L;

    public ActivitiesTicketPriceJson() {

    }

    protected ActivitiesTicketPriceJson(Parcel in) {
        // The parent's fields come first in the Parcel, so super must run before these two reads,
        // mirroring writeToParcel.
        super(in);
        this.totalNum = (Long) in.readValue(Long.class.getClassLoader());
        this.soldNum = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.totalNum);
        dest.writeValue(this.soldNum);
    }

    public static final Parcelable.Creator<ActivitiesTicketPriceJson> CREATOR = new Parcelable.Creator<ActivitiesTicketPriceJson>() {
        @Override
        public ActivitiesTicketPriceJson createFromParcel(Parcel source) {
            return new ActivitiesTicketPriceJson(source);
        }

        @Override
        public ActivitiesTicketPriceJson[] newArray(int size) {
            return new ActivitiesTicketPriceJson[size];
        }
    };
}
