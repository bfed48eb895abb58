/*
 * Holds an activity type entry (owning activity id, type id, name and sort position) that Android
 * can copy through a Parcel; two entries count as equal when their type ids match.
 */
package com.evretro.db.activities.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ActivitiesType implements Parcelable {

    private Long activityId;
    private Long typeId;
    private String typeName;
    private Integer sortOrder;

    public ActivitiesType() {
    }

    /**
     * Field order here must mirror writeToParcel exactly, since a Parcel carries no field names.
     * Swapping the two Long reads would silently swap activityId and typeId.
     */
    protected ActivitiesType(Parcel in) {
        activityId = (Long) in.readValue(Long.class.getClassLoader());
        typeId = (Long) in.readValue(Long.class.getClassLoader());
        typeName = in.readString();
        sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public ActivitiesType(Long activityId, Long typeId, String typeName, Integer sortOrder) {
        this.activityId = activityId;
        this.typeId = typeId;
        this.typeName = typeName;
        this.sortOrder = sortOrder;
    }

    /**
     * Treats two nulls as equal, so two entries that both lack a type id compare equal.
     */
    private boolean objectsEqual(Object a,Object b){
        return null == a ? null == b : a.equals(b);
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    // Equality and hash use only the type id.
    @Override
    public boolean equals(Object obj) {
        // Activity id, name and sort order are ignored here: entries with type id 5 under
        // activities 1 and 2 are equal. The getClass() check keeps subclass instances unequal.
        return null!=obj && getClass()==obj.getClass() && objectsEqual(this.typeId, ((ActivitiesType)obj).typeId);
    }

    @Override
    public int hashCode() {
        // For type id 5 this gives 31 + 5 = 36, and a null type id gives 31, consistent with
        // equals treating nulls as equal.
        return Arrays.hashCode(new Object[]{this.typeId});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(activityId);
        dest.writeValue(typeId);
        dest.writeString(typeName);
        dest.writeValue(sortOrder);
    }

    public static final Parcelable.Creator<ActivitiesType> CREATOR = new Parcelable.Creator<ActivitiesType>() {
        @Override
        public ActivitiesType createFromParcel(Parcel in) {
            return new ActivitiesType(in);
        }

        @Override
        public ActivitiesType[] newArray(int size) {
            return new ActivitiesType[size];
        }
    };

}
