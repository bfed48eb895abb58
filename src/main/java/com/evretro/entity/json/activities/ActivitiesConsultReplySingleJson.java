/*
 * Wraps one ActivitiesConsultReplyJson reply as "result" next to the BaseJson fields, for JSON
 * mapping and Parcel transfer.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesConsultReplySingleJson extends BaseJson {

    public ActivitiesConsultReplyJson result;

    public static final Parcelable.Creator<ActivitiesConsultReplySingleJson> CREATOR = new Parcelable.Creator<ActivitiesConsultReplySingleJson>() {
        @Override
        public ActivitiesConsultReplySingleJson createFromParcel(Parcel in) {
            return new ActivitiesConsultReplySingleJson(in);
        }

        @Override
        public ActivitiesConsultReplySingleJson[] newArray(int size) {
            return new ActivitiesConsultReplySingleJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the class name ahead of the data, so a null result comes back as
        // null after the round trip. It is written after the super data, and the Parcel
        // constructor must read it in that same order.
        dest.writeParcelable(result, 0);
    }

    public ActivitiesConsultReplySingleJson() {
    }

    protected ActivitiesConsultReplySingleJson(Parcel in) {
        super(in);
        // Reads in the same order as writeToParcel: base fields through super(in), then result.
        result = in.readParcelable(ActivitiesConsultJson.class.getClassLoader());
    }
}
