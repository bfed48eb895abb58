/*
 * Holds a payment result string and its order id for JSON mapping, and parcels them after
 * BaseJson's fields.
 */
package com.evretro.entity.json.shop;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class AliPayReqJson extends BaseJson {

    public String result;
    public Long orderId;

    public AliPayReqJson() {
    }

    protected AliPayReqJson(Parcel in) {
        super(in);
        // The read order matches writeToParcel: result first, then orderId.
        this.result = in.readString();
        // readValue returns the boxed Long, or null, exactly as writeValue wrote it.
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.result);
        dest.writeValue(this.orderId);
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel.
     */
    public static final Creator<AliPayReqJson> CREATOR = new Creator<AliPayReqJson>() {
        @Override
        public AliPayReqJson createFromParcel(Parcel source) {
            return new AliPayReqJson(source);
        }

        @Override
        public AliPayReqJson[] newArray(int size) {
            return new AliPayReqJson[size];
        }
    };
}
