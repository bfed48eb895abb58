/*
 * Holds the banner and filter lists of an activities index and copies them through an Android
 * Parcel. The Parcel constructor reads the two lists in the order writeToParcel writes them,
 * banners first.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.SearchFilterJson;
import com.evretro.entity.json.content.ActivitiesBannerJson;

import java.util.ArrayList;

@JsonObject(
        fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS
)
public class ActivitiesIndexJson implements Parcelable{
    public ArrayList<ActivitiesBannerJson> activitiesBanners;
    public ArrayList<SearchFilterJson> filters;

    public ActivitiesIndexJson() {
    }


    /**
     * The read order must mirror writeToParcel. The class has no superclass state to restore
     * first, so there is no super(in) call.
     */
    protected ActivitiesIndexJson(Parcel in) {
        this.activitiesBanners = in.createTypedArrayList(ActivitiesBannerJson.CREATOR);
        this.filters = in.createTypedArrayList(SearchFilterJson.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(activitiesBanners);
        dest.writeTypedList(this.filters);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of this class from a Parcel.
     */
    public static final Creator<ActivitiesIndexJson> CREATOR = new Creator<ActivitiesIndexJson>() {
        public ActivitiesIndexJson createFromParcel(Parcel source) {
            return new ActivitiesIndexJson(source);
        }

        public ActivitiesIndexJson[] newArray(int size) {
            return new ActivitiesIndexJson[size];
        }
    };
}
