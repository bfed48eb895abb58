/*
 * Describes one image tag of a life record. It is loaded from JSON by its LoganSquare mapper and
 * passed between Android components as a Parcelable of five strings.
 */
package com.evretro.entity.json.user.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * 生活记录图片标签
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserLifeRecordImageTagJson implements Parcelable {
    /**
     * Sent over JSON as "id", the same id that a group's allTagIds lists.
     */
    public String tagId;
    public String code;
    public String description;
    public String icon;
    public String remark;

    public UserLifeRecordImageTagJson() {
    }

    /**
     * Reads the strings in the exact order writeToParcel writes them. A parcel carries no field
     * names, so the two lists must change together.
     */
    protected UserLifeRecordImageTagJson(Parcel in) {
        tagId = in.readString();
        code = in.readString();
        description = in.readString();
        icon = in.readString();
        remark = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(remark);
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the constructor above,
     * and newArray sizes a typed array.
     */
    public static final Creator<UserLifeRecordImageTagJson> CREATOR = new Creator<UserLifeRecordImageTagJson>() {
        @Override
        public UserLifeRecordImageTagJson createFromParcel(Parcel in) {
            return new UserLifeRecordImageTagJson(in);
        }

        @Override
        public UserLifeRecordImageTagJson[] newArray(int size) {
            return new UserLifeRecordImageTagJson[size];
        }
    };
}
