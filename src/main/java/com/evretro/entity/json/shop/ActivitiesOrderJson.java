/*
 * Holds one activities order for JSON mapping and carries it between Android components as a
 * Parcelable, after the fields BaseLongEntityJson already parcels. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, starting with the superclass part.
 * CREATOR is what Android uses to rebuild an instance from a Parcel.
 */
package com.evretro.entity.json.shop;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.activities.ActivitiesJson;

import java.util.ArrayList;
import java.util.Date;

/**
 * Under this detection policy the public fields below are mapped to JSON.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesOrderJson extends BaseLongEntityJson {

    /**
     * Mapped to the JSON key "activitiesJson", not "activities".
     */
    public ActivitiesJson activities;

    public String orderCode;
    public Double amountPrice;
    public Date addTime;
    public Date paymentTime;
    public PaymentChannel paymentOrigin;
    public Integer deductionPoints;
    public OrderStatus orderStatus;
    public ArrayList<ActivitiesOrderItemsJson> orderItems;
    public String phoneNumber;
    public Date deliveredTime;
    public Date receivedTime;
    public String ticketCode;
    public String consumerHotline;

    public ActivitiesOrderJson() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
     * means changing both methods.
     */
    protected ActivitiesOrderJson(Parcel in) {
        super(in);
        this.activities = in.readParcelable(ActivitiesJson.class.getClassLoader());
        this.orderCode = in.readString();
        // readValue gives back the boxed value or null, matching writeValue, so a missing price
        // stays null rather than 0.
        this.amountPrice = (Double) in.readValue(Double.class.getClassLoader());
        long tmpAddTime = in.readLong();
        // -1 marks a null date; any other long is epoch milliseconds.
        this.addTime = tmpAddTime == -1 ? null : new Date(tmpAddTime);
        long tmpPaymentTime = in.readLong();
        this.paymentTime = tmpPaymentTime == -1 ? null : new Date(tmpPaymentTime);
        int tmpPaymentOrigin = in.readInt();
        // Enums travel as ordinals, with -1 for null, so the writer and reader must share the same
        // constant order. For example, ordinal 1 maps to whichever PaymentChannel constant is
        // second.
        this.paymentOrigin = tmpPaymentOrigin == -1 ? null : PaymentChannel.values()[tmpPaymentOrigin];
        this.deductionPoints = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpOrderStatus = in.readInt();
        this.orderStatus = tmpOrderStatus == -1 ? null : OrderStatus.values()[tmpOrderStatus];
        // Items are rebuilt with the item class's CREATOR; a null list written by writeTypedList
        // reads back as null.
        this.orderItems = in.createTypedArrayList(ActivitiesOrderItemsJson.CREATOR);
        this.phoneNumber = in.readString();
        long tmpDeliveredTime = in.readLong();
        this.deliveredTime = tmpDeliveredTime == -1 ? null : new Date(tmpDeliveredTime);
        long tmpReceivedTime = in.readLong();
        this.receivedTime = tmpReceivedTime == -1 ? null : new Date(tmpReceivedTime);
        this.ticketCode = in.readString();
        this.consumerHotline = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.activities, flags);
        dest.writeString(this.orderCode);
        dest.writeValue(this.amountPrice);
        // These mirror the reads: null dates and enums become -1, and writeValue keeps boxed
        // nulls.
        dest.writeLong(this.addTime != null ? this.addTime.getTime() : -1);
        dest.writeLong(this.paymentTime != null ? this.paymentTime.getTime() : -1);
        dest.writeInt(this.paymentOrigin == null ? -1 : this.paymentOrigin.ordinal());
        dest.writeValue(this.deductionPoints);
        dest.writeInt(this.orderStatus == null ? -1 : this.orderStatus.ordinal());
        dest.writeTypedList(this.orderItems);
        dest.writeString(this.phoneNumber);
        dest.writeLong(this.deliveredTime != null ? this.deliveredTime.getTime() : -1);
        dest.writeLong(this.receivedTime != null ? this.receivedTime.getTime() : -1);
        dest.writeString(this.ticketCode);
        dest.writeString(this.consumerHotline);
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<ActivitiesOrderJson> CREATOR = new Creator<ActivitiesOrderJson>() {
        @Override
        public ActivitiesOrderJson createFromParcel(Parcel source) {
            return new ActivitiesOrderJson(source);
        }

        @Override
        public ActivitiesOrderJson[] newArray(int size) {
            return new ActivitiesOrderJson[size];
        }
    };
}
