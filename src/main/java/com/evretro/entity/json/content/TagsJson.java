/*
 * Tag model with a name and an optional sort number on top of BaseLongEntityJson. It is filled by
 * the generated JSON mapper and passed as a Parcelable.
 */
package com.evretro.entity.json.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;

@JsonObject(fieldDetectionPolicy =
        JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class TagsJson extends BaseLongEntityJson {

    public String name;
    public Integer sort;

    public TagsJson(){}

    /**
     * The read order must match writeToParcel, with the superclass part first.
     */
    protected TagsJson(Parcel in) {
        super(in);
        this.name = in.readString();
        // readValue pairs with writeValue, which stores a type tag, so a null sort comes back as
        // null.
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeValue(this.sort);
    }

    public static final Parcelable.Creator<TagsJson> CREATOR = new Parcelable.Creator<TagsJson>() {
        @Override
        public TagsJson createFromParcel(Parcel source) {
            return new TagsJson(source);
        }

        @Override
        public TagsJson[] newArray(int size) {
            return new TagsJson[size];
        }
    };
}
