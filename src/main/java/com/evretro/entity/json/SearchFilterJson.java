/*
 * Entity adding name, listItemStyleName and an optional integer sort to BaseLongEntityJson's
 * fields, mapped to JSON by its generated mapper and passed between Android components as a
 * Parcelable.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Public fields are picked up, and their names are the JSON keys.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchFilterJson extends BaseLongEntityJson {
    public String listItemStyleName;
    public String name;
    public Integer sort;

    public SearchFilterJson() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: parent fields, name, listItemStyleName,
     * sort; changing one side alone scrambles the values.
     */
    protected SearchFilterJson(Parcel in) {
        super(in);
        this.name = in.readString();
        this.listItemStyleName = in.readString();
        // readValue gives back null for a sort that was written as null.
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchFilterJson> CREATOR = new Parcelable.Creator<SearchFilterJson>() {
        @Override
        public SearchFilterJson createFromParcel(Parcel source) {
            return new SearchFilterJson(source);
        }

        @Override
        public SearchFilterJson[] newArray(int size) {
            return new SearchFilterJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.listItemStyleName);
        dest.writeValue(this.sort);
    }
}
