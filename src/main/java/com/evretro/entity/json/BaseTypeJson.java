/*
 * Type entry with a name, an optional sort order and an optional parent type on top of
 * BaseLongEntityJson's fields. It is parcelable and is parsed from JSON through the matching
 * mapper.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class BaseTypeJson extends BaseLongEntityJson {
    public String typeName;
    public BaseTypeJson parentType;
    /**
     * Boxed so that an absent or null "sort" stays distinct from 0.
     */
    public Integer sortOrder;

    public BaseTypeJson() {
    }

    protected BaseTypeJson(Parcel in) {
        super(in);
        this.typeName = in.readString();
        this.sortOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        // The read order typeName, sortOrder, parentType must match writeToParcel exactly; the
        // parent is rebuilt recursively through CREATOR.
        this.parentType = in.readParcelable(BaseTypeJson.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.typeName);
        // writeValue handles a null sortOrder, which a plain writeInt could not.
        dest.writeValue(this.sortOrder);
        dest.writeParcelable(this.parentType, flags);
    }

    public static final Parcelable.Creator<BaseTypeJson> CREATOR = new Parcelable.Creator<BaseTypeJson>() {
        @Override
        public BaseTypeJson createFromParcel(Parcel source) {
            return new BaseTypeJson(source);
        }

        @Override
        public BaseTypeJson[] newArray(int size) {
            return new BaseTypeJson[size];
        }
    };
}
