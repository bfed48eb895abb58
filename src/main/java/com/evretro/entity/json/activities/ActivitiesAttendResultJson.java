/*
 * Holds the result of attending an activity, made up of a pay status, an order id and lists of
 * recommended groups and activities. It can be mapped to JSON through its mapper and sent through
 * an Android Parcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, after BaseJson's data.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.group.GroupsJson;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesAttendResultJson extends BaseJson {

    public ActivitiesPayStatus resultType;

    public Long orderId;

    public ArrayList<GroupsJson> recommendGroups;

    public ArrayList<ActivitiesJson> recommendActivities;

    public ActivitiesAttendResultJson() {
    }

    protected ActivitiesAttendResultJson(Parcel in) {
        super(in);
        int tmpResultType = in.readInt();
        // The status is stored as its ordinal, with -1 for null; ordinal 2 reads back as
        // values()[2], so reordering the enum constants changes what stored parcels decode to.
        this.resultType = tmpResultType == -1 ? null : ActivitiesPayStatus.values()[tmpResultType];
        // readValue pairs with writeValue, which also records null, so a missing order id stays
        // null.
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList, and a list written as null reads back as
        // null.
        this.recommendGroups = in.createTypedArrayList(GroupsJson.CREATOR);
        this.recommendActivities = in.createTypedArrayList(ActivitiesJson.CREATOR);
    }

    public static final Parcelable.Creator<ActivitiesAttendResultJson> CREATOR = new Parcelable.Creator<ActivitiesAttendResultJson>() {
        @Override
        public ActivitiesAttendResultJson createFromParcel(Parcel source) {
            return new ActivitiesAttendResultJson(source);
        }

        @Override
        public ActivitiesAttendResultJson[] newArray(int size) {
            return new ActivitiesAttendResultJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order must match the constructor's read order: base data, status, order id,
        // groups, activities.
        dest.writeInt(this.resultType == null ? -1 : this.resultType.ordinal());
        dest.writeValue(this.orderId);
        dest.writeTypedList(this.recommendGroups);
        dest.writeTypedList(this.recommendActivities);
    }
}
