package com.evretro.db.model.tag;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * A works collection type stored in tb_works_collection_type, parcelable; identity is the type id alone, so two links with
 * different id, name or sort but the same typeId are equal.
 */
public class ActivityTagLink implements Parcelable {

    private Long id;
    private Long typeId;
    private String name;
    private Integer sort;

    public ActivityTagLink() {
    }

    public ActivityTagLink(Long id, Long typeId, String name, Integer sort) {
        this.id = id;
        this.typeId = typeId;
        this.name = name;
        this.sort = sort;
    }

    protected ActivityTagLink(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        typeId = (Long) in.readValue(Long.class.getClassLoader());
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

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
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
        // Only typeId is compared, which lets a Set or list contains() treat one type as a duplicate
        // whatever its row id; two links with null typeId are equal.
        return objectsEqual(typeId,((ActivityTagLink)obj).typeId);
    }

    private boolean objectsEqual(Object o1,Object o2){
        return o1==null?o2==null:o1.equals(o2);
    }

    @Override
    public int hashCode() {
        // Hashes just typeId to stay consistent with equals; a null typeId hashes without throwing.
        return Arrays.hashCode(new Object[]{typeId});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(typeId);
        dest.writeString(name);
        dest.writeValue(sort);
    }
}
