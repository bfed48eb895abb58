/*
 * Holds the attendance state for an activity: the activity, the logged-in user, family members,
 * orders, an attention record, a points-to-money ratio and a cancel flag. It can be mapped to JSON
 * through its mapper and sent through an Android Parcel. The parcel order differs from the order
 * the fields are declared in. The Parcel constructor mirrors writeToParcel step for step after
 * BaseJson's data, so both must change together.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesAttendSyncJson extends BaseJson {

    public List<FamilyMembersJson> members;

    public ActivitiesJson activities;

    public UserJson loginUser;

    /**
     * A primitive, so it defaults to 0.0 and is always present in JSON output and in the parcel.
     */
    public double pointsMoneyRatio;

    public Boolean canCancelAttend;

    public ActivitiesAttentionJson attention;

    public ArrayList<ActivitiesOrderJson> orders;

    public ActivitiesAttendSyncJson() {
    }

    protected ActivitiesAttendSyncJson(Parcel in) {
        super(in);
        // Nested parcelables are read with the class loader of their own type, pairing with
        // writeParcelable below.
        this.activities = in.readParcelable(ActivitiesJson.class.getClassLoader());
        this.loginUser = in.readParcelable(UserJson.class.getClassLoader());
        this.members = in.createTypedArrayList(FamilyMembersJson.CREATOR);
        this.pointsMoneyRatio = in.readDouble();
        this.attention = in.readParcelable(ActivitiesAttentionJson.class.getClassLoader());
        this.orders = in.createTypedArrayList(ActivitiesOrderJson.CREATOR);
        // Read last because writeValue stores it last; writeValue also records null, so an unset
        // flag stays null.
        this.canCancelAttend = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivitiesAttendSyncJson> CREATOR = new Parcelable.Creator<ActivitiesAttendSyncJson>() {
        @Override
        public ActivitiesAttendSyncJson createFromParcel(Parcel source) {
            return new ActivitiesAttendSyncJson(source);
        }

        @Override
        public ActivitiesAttendSyncJson[] newArray(int size) {
            return new ActivitiesAttendSyncJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Order: base data, activity, user, members, ratio, attention, orders, flag; the
        // constructor reads in this same sequence.
        dest.writeParcelable(this.activities, 0);
        dest.writeParcelable(this.loginUser, 0);
        dest.writeTypedList(this.members);
        dest.writeDouble(this.pointsMoneyRatio);
        dest.writeParcelable(this.attention, 0);
        dest.writeTypedList(this.orders);
        dest.writeValue(this.canCancelAttend);
    }
}
