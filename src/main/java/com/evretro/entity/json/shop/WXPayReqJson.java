/*
 * Carries these parameters both as JSON, through its LoganSquare mapper, and as a Parcel,
 * appending its own fields after those BaseJson writes.
 */
package com.evretro.entity.json.shop;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

/**
 * 微信支付参数: what the server signs for a WeChat Pay request, and the order it belongs to.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class WXPayReqJson extends BaseJson {

    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public Long orderId;

    public WXPayReqJson() {
    }

    /**
     * Reads in the same order writeToParcel writes, after BaseJson's part. Changing one order
     * without the other shifts every later field.
     */
    protected WXPayReqJson(Parcel in) {
        super(in);
        this.partnerId = in.readString();
        this.prepayId = in.readString();
        this.nonceStr = in.readString();
        this.timeStamp = in.readString();
        this.sign = in.readString();
        // readValue, paired with writeValue, keeps a null orderId null instead of forcing a
        // number.
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.partnerId);
        dest.writeString(this.prepayId);
        dest.writeString(this.nonceStr);
        dest.writeString(this.timeStamp);
        dest.writeString(this.sign);
        dest.writeValue(this.orderId);
    }

    /**
     * Android rebuilds instances from a Parcel through this static field, which the Parcelable
     * contract requires to be named CREATOR.
     */
    public static final Creator<WXPayReqJson> CREATOR = new Creator<WXPayReqJson>() {
        @Override
        public WXPayReqJson createFromParcel(Parcel source) {
            return new WXPayReqJson(source);
        }

        @Override
        public WXPayReqJson[] newArray(int size) {
            return new WXPayReqJson[size];
        }
    };
}
