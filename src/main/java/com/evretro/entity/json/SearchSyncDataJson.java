/*
 * Holds two string lists, hotKeyWords and hotTags, read and written as JSON by its generated
 * mapper and passed between Android components as a Parcelable.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

/**
 * Public fields take part in JSON under their own names.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchSyncDataJson implements Parcelable {
    public ArrayList<String> hotKeyWords;
    public ArrayList<String> hotTags;

    public SearchSyncDataJson() {
    }

    /**
     * Must read the lists in the order writeToParcel writes them; a list written as null comes
     * back null, not empty.
     */
    protected SearchSyncDataJson(Parcel in) {
        this.hotKeyWords = in.createStringArrayList();
        this.hotTags = in.createStringArrayList();
    }

    public static final Creator<SearchSyncDataJson> CREATOR = new Creator<SearchSyncDataJson>() {
        @Override
        public SearchSyncDataJson createFromParcel(Parcel source) {
            return new SearchSyncDataJson(source);
        }

        @Override
        public SearchSyncDataJson[] newArray(int size) {
            return new SearchSyncDataJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.hotKeyWords);
        dest.writeStringList(this.hotTags);
    }
}
