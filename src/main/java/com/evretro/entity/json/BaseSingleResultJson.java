/*
 * Response model carrying one result of generic type J beside the BaseJson fields, parcelable for
 * Android.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class BaseSingleResultJson<J> extends BaseJson {

    public J result;

    public BaseSingleResultJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeValue records the kind of the value, so result must be a type Parcel can write,
        // such as a Parcelable, a String or a boxed number.
        dest.writeValue(result);
    }

    @SuppressWarnings("unchecked")
    protected BaseSingleResultJson(Parcel in) {
        super(in);
        // The cast is unchecked: readValue returns whatever kind writeValue recorded, whatever J
        // is.
        result = (J) in.readValue(BaseSingleResultJson.class.getClassLoader());
    }

    public static final Parcelable.Creator<BaseSingleResultJson> CREATOR = new Parcelable.Creator<BaseSingleResultJson>() {
        @Override
        public BaseSingleResultJson createFromParcel(Parcel source) {
            return new BaseSingleResultJson(source);
        }

        @Override
        public BaseSingleResultJson[] newArray(int size) {
            return new BaseSingleResultJson[size];
        }
    };
}
