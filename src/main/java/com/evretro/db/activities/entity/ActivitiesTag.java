/*
 * Holds one activity tag (id, name and sort position) and lets Android copy it between components
 * through a Parcel, with equality decided by the name alone.
 */
package com.evretro.db.activities.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ActivitiesTag implements Parcelable {

    private Long tagId;
    private String tagName;
    private Integer sortOrder;

    public ActivitiesTag() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. readValue restores the boxed Long
     * and Integer, null included, which readLong or readInt could not.
     */
    protected ActivitiesTag(Parcel in) {
        tagId = (Long) in.readValue(Long.class.getClassLoader());
        tagName = in.readString();
        sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public ActivitiesTag(Long tagId, String tagName, Integer sortOrder) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.sortOrder = sortOrder;
    }

    /**
     * Null-safe comparison: two nulls are equal, while a null and a non-null are not.
     */
    private boolean objectsEqual(Object a,Object b){
        return null == a ? null == b : a.equals(b);
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    // Equality and hash use only the tag name.
    @Override
    public boolean equals(Object obj) {
        // Because getClass() is compared, a subclass instance never equals an ActivitiesTag. Tags
        // with ids 1 and 2 that are both named run are equal, so a HashSet keeps only the first
        // one added.
        return null!=obj && getClass()==obj.getClass() && objectsEqual(this.tagName, ((ActivitiesTag)obj).tagName);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over one element gives 31 plus the name's hash, or 31 when the name is
        // null, which stays consistent with equals.
        return Arrays.hashCode(new Object[]{this.tagName});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tagId);
        dest.writeString(tagName);
        dest.writeValue(sortOrder);
    }

    public static final Parcelable.Creator<ActivitiesTag> CREATOR = new Parcelable.Creator<ActivitiesTag>() {
        @Override
        public ActivitiesTag createFromParcel(Parcel in) {
            return new ActivitiesTag(in);
        }

        @Override
        public ActivitiesTag[] newArray(int size) {
            return new ActivitiesTag[size];
        }
    };

}
