/*
 * Adds an optional rating and recommend flag to BaseCommentJson and parcels them after the
 * parent's data.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseCommentJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesCommentJson extends BaseCommentJson {

    public Float userRating;
    public Boolean recommend;


    /**
     * Kept for the JSON mapper, which builds instances with no arguments.
     */
    public ActivitiesCommentJson(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue tags each value with its type, so null survives and the Parcel constructor's
        // readValue calls return it; the two reads must stay in this order.
        dest.writeValue(this.userRating);
        dest.writeValue(this.recommend);
    }

    protected ActivitiesCommentJson(Parcel in) {
        super(in);
        this.userRating = (Float) in.readValue(Float.class.getClassLoader());
        this.recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<ActivitiesCommentJson> CREATOR = new Creator<ActivitiesCommentJson>() {
        public ActivitiesCommentJson createFromParcel(Parcel source) {
            return new ActivitiesCommentJson(source);
        }

        public ActivitiesCommentJson[] newArray(int size) {
            return new ActivitiesCommentJson[size];
        }
    };
}
