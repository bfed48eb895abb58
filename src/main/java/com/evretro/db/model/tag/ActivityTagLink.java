package com.evretro.db.model.tag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Parcelable link between an activity and a tag; identity is the tag id alone, so two links with
 * different id, name or sort but the same tagId are equal.
 */
public class ActivityTagLink implements Parcelable {

    private Long id;
    private Long tagId;
    private String name;
    private Integer sort;

    public ActivityTagLink() {
    }

    public ActivityTagLink(Long id, Long tagId, String name, Integer sort) {
        this.id = id;
        this.tagId = tagId;
        this.name = name;
        this.sort = sort;
    }

    protected ActivityTagLink(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        tagId = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        sort = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<ActivityTagLink> CREATOR = new Creator<ActivityTagLink>() {
        @Override
        public ActivityTagLink createFromParcel(Parcel in) {
            return new ActivityTagLink(in);
        }

        @Override
        public ActivityTagLink[] newArray(int size) {
            return new ActivityTagLink[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // getClass rather than instanceof keeps equality symmetric if a subclass is ever compared.
        if (obj==null || getClass()!=obj.getClass()) return false;
        // Only tagId is compared, which lets a Set or list contains() treat one tag as a duplicate
        // whatever its row id; two links with null tagId are equal.
        return objectsEqual(tagId,((ActivityTagLink)obj).tagId);
    }

    private boolean objectsEqual(Object o1,Object o2){
        return o1==null?o2==null:o1.equals(o2);
    }

    @Override
    public int hashCode() {
        // Hashes just tagId to stay consistent with equals; a null tagId hashes without throwing.
        return Arrays.hashCode(new Object[]{tagId});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(tagId);
        dest.writeString(name);
        dest.writeValue(sort);
    }
}
