/*
 * Holds one price entry of an activity, filled from JSON by its mapper, and copies it through an
 * Android Parcel on top of the BaseLongEntityJson state.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;

@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS
)
public class ActivitiesPriceJson extends BaseLongEntityJson {
    public String description;
    public Double price;
    public Long activitiesId;

    public ActivitiesPriceJson() {
    }


    /**
     * super(in) reads the inherited part first. The fields then follow in the order writeToParcel
     * writes them: activitiesId, price, description. readValue keeps a null id or price as null.
     */
    protected ActivitiesPriceJson(Parcel in) {
        super(in);
        this.activitiesId=(Long) in.readValue(Long.class.getClassLoader());
        this.price=(Double) in.readValue(Double.class.getClassLoader());
        this.description=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(activitiesId);
        dest.writeValue(price);
        dest.writeString(description);
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays of this subclass from a Parcel.
     */
    public static final Creator<ActivitiesPriceJson> CREATOR = new Creator<ActivitiesPriceJson>() {
        public ActivitiesPriceJson createFromParcel(Parcel source) {
            return new ActivitiesPriceJson(source);
        }

        public ActivitiesPriceJson[] newArray(int size) {
            return new ActivitiesPriceJson[size];
        }
    };


}
