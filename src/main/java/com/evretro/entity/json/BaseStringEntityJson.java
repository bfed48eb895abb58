/*
 * Base model whose identity is a string entityId; equality, hashing, the JSON form and the Parcel
 * form all rest on that one field.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class BaseStringEntityJson implements Parcelable {

    public String entityId;


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means a subclass instance never equals a BaseStringEntityJson,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        BaseStringEntityJson that = (BaseStringEntityJson) o;
        return entityId != null ? entityId.equals(that.entityId) : that.entityId == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals treating two null ids as equal.
        return entityId != null ? entityId.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.entityId);
    }

    public BaseStringEntityJson() {
    }

    protected BaseStringEntityJson(Parcel in) {
        // Reads the one string that writeToParcel wrote; a subclass that adds fields must write
        // and read them after this.
        this.entityId = in.readString();
    }

    public static final Parcelable.Creator<BaseStringEntityJson> CREATOR = new Parcelable.Creator<BaseStringEntityJson>() {
        @Override
        public BaseStringEntityJson createFromParcel(Parcel source) {
            return new BaseStringEntityJson(source);
        }

        @Override
        public BaseStringEntityJson[] newArray(int size) {
            return new BaseStringEntityJson[size];
        }
    };
}
