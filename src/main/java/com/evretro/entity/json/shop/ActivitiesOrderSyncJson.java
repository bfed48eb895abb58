/*
 * Holds an order's activity, total fee, id, countdown and paid flag for JSON mapping. It parcels
 * them after BaseJson's fields, in a fixed order that the Parcel constructor and writeToParcel
 * share.
 */
package com.evretro.entity.json.shop;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesOrderSyncJson extends BaseJson {

    public ActivitiesJson activities;

    public double totalFee;
    public Long orderId;

    public Long countDownTime;

    public boolean payed;

    public ActivitiesOrderSyncJson() {

    }

    protected ActivitiesOrderSyncJson(Parcel in) {
        super(in);
        this.activities = in.readParcelable(ActivitiesJson.class.getClassLoader());
        // The primitive totalFee is read directly, while the Long fields go through readValue so
        // null survives the round trip.
        this.totalFee = in.readDouble();
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
        this.countDownTime = (Long) in.readValue(Long.class.getClassLoader());
        // The boolean travels as one byte, 1 for true and 0 for false.
        this.payed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.activities, 0);
        dest.writeDouble(this.totalFee);
        dest.writeValue(this.orderId);
        dest.writeValue(this.countDownTime);
        // Must stay last to match the read order in the Parcel constructor.
        dest.writeByte(this.payed ? (byte) 1 : (byte) 0);
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel.
     */
    public static final Creator<ActivitiesOrderSyncJson> CREATOR = new Creator<ActivitiesOrderSyncJson>() {
        @Override
        public ActivitiesOrderSyncJson createFromParcel(Parcel source) {
            return new ActivitiesOrderSyncJson(source);
        }

        @Override
        public ActivitiesOrderSyncJson[] newArray(int size) {
            return new ActivitiesOrderSyncJson[size];
        }
    };
}
