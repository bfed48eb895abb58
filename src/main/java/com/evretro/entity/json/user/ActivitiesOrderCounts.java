/*
 * Holds two nullable order counts as public fields for JSON mapping and moves them across Android
 * Parcels; writeToParcel and the Parcel constructor must handle the fields in the same order,
 * payingOrderCount then travelOrderCount.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 活动订单数统计类
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesOrderCounts implements Parcelable {
    //待付款订单数
    public Long payingOrderCount;

    //出行订单数
    public Long travelOrderCount;




    public ActivitiesOrderCounts() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null count round-trips as null instead of
        // failing on unboxing.
        dest.writeValue(this.payingOrderCount);
        dest.writeValue(this.travelOrderCount);
    }

    protected ActivitiesOrderCounts(Parcel in) {
        this.payingOrderCount = (Long) in.readValue(Long.class.getClassLoader());
        this.travelOrderCount = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ActivitiesOrderCounts> CREATOR = new Creator<ActivitiesOrderCounts>() {
        public ActivitiesOrderCounts createFromParcel(Parcel source) {
            return new ActivitiesOrderCounts(source);
        }

        public ActivitiesOrderCounts[] newArray(int size) {
            return new ActivitiesOrderCounts[size];
        }
    };
}
