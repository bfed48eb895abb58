/*
 * Holds a points amount and its price for JSON mapping, and parcels both after
 * BaseLongEntityJson's fields.
 */
package com.evretro.entity.json.shop;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class PointsChargePriceJson extends BaseLongEntityJson {
    public PointsChargePriceJson() {

    }

    public Integer points;

    public Double price;

    protected PointsChargePriceJson(Parcel in) {
        super(in);
        // Boxed values go through readValue so null survives, in the same order writeToParcel
        // uses: points, then price.
        this.points = (Integer) in.readValue(Integer.class.getClassLoader());
        this.price = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, matching super(in), which reads first in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.points);
        dest.writeValue(this.price);
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel.
     */
    public static final Creator<PointsChargePriceJson> CREATOR = new Creator<PointsChargePriceJson>() {
        @Override
        public PointsChargePriceJson createFromParcel(Parcel source) {
            return new PointsChargePriceJson(source);
        }

        @Override
        public PointsChargePriceJson[] newArray(int size) {
            return new PointsChargePriceJson[size];
        }
    };
}
