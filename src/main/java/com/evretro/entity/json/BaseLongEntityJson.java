/*
 * Base for entities keyed by a Long id, giving them Parcel support for the id and equality based
 * on id.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 拥有长整型ID的实体类
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class BaseLongEntityJson implements Parcelable {

    //主键
    public Long id;

    public BaseLongEntityJson() {

    }

    protected BaseLongEntityJson(Parcel in) {
        // readValue keeps a null id null, matching writeValue in writeToParcel.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
    }

    public static final Creator<BaseLongEntityJson> CREATOR = new Creator<BaseLongEntityJson>() {
        @Override
        public BaseLongEntityJson createFromParcel(Parcel source) {
            return new BaseLongEntityJson(source);
        }

        @Override
        public BaseLongEntityJson[] newArray(int size) {
            return new BaseLongEntityJson[size];
        }
    };

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a banner and a comment that both have id 5 are not
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        BaseLongEntityJson that = (BaseLongEntityJson) o;

        // Two objects of the same class with null ids compare equal, for example two new
        // BaseCommentJson() instances.
        return id != null ? id.equals(that.id) : that.id == null;

    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and every null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
