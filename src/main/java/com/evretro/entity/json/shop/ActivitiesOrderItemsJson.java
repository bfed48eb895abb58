/*
 * Describes one item of an activity order: the family member it is for, a note in mark, a price,
 * an insurance amount and an item count, on top of the BaseLongEntityJson fields. LoganSquare
 * fills the public fields from JSON through its mapper. The Parcel constructor and writeToParcel
 * copy the fields through Android Parcels in matching order.
 */
package com.evretro.entity.json.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.FamilyMembersJson;

/**
 * This policy lets LoganSquare map the public fields below without per-field annotations.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesOrderItemsJson extends BaseLongEntityJson {

    public FamilyMembersJson familyMember;

    public String mark;

    public Double price;

    public Double insurance;

    public Integer itemCount;


    public static final Parcelable.Creator<ActivitiesOrderItemsJson> CREATOR = new Parcelable.Creator<ActivitiesOrderItemsJson>() {
        public ActivitiesOrderItemsJson createFromParcel(Parcel source) {
            return new ActivitiesOrderItemsJson(source);
        }

        public ActivitiesOrderItemsJson[] newArray(int size) {
            return new ActivitiesOrderItemsJson[size];
        }
    };

    public ActivitiesOrderItemsJson() {
    }

    /**
     * Reads in the same order writeToParcel writes: parent fields, familyMember, mark, price,
     * insurance, itemCount; changing one side alone shifts every later field.
     */
    protected ActivitiesOrderItemsJson(Parcel in) {
        super(in);
        // The FamilyMembersJson class loader lets the Parcel find that type's creator; a member
        // written as null reads back as null.
        this.familyMember = in.readParcelable(FamilyMembersJson.class.getClassLoader());
        this.mark = in.readString();
        // readValue restores boxed values, so a null price, insurance or count stays null rather
        // than becoming zero.
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.insurance = (Double) in.readValue(Double.class.getClassLoader());
        this.itemCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(familyMember, 0);
        dest.writeString(this.mark);
        dest.writeValue(this.price);
        dest.writeValue(this.insurance);
        dest.writeValue(this.itemCount);
    }


}
