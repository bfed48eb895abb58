/*
 * Holds a status code and message from a response, filled from JSON by its generated mapper and
 * passed between Android components as a Parcelable.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class BaseJson implements Parcelable {

    //返回状态码
    public int code;
    //返回状态描述消息
    public String msg;

    protected BaseJson(Parcel in) {
        // Order must match writeToParcel: code first, then msg.
        this.code = in.readInt();
        this.msg = in.readString();
    }

    public BaseJson() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
    }

    public static final Creator<BaseJson> CREATOR = new Creator<BaseJson>() {
        @Override
        public BaseJson createFromParcel(Parcel source) {
            return new BaseJson(source);
        }

        @Override
        public BaseJson[] newArray(int size) {
            return new BaseJson[size];
        }
    };
}
