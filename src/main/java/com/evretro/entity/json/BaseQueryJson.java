/*
 * Response model holding a list of results of type J beside the BaseJson fields, parcelable so it
 * can travel through Android Parcels.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class BaseQueryJson<J> extends BaseJson {

    public List<J> results;

    public BaseQueryJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the BaseJson fields so the Parcel constructor can read both back in the
        // same order.
        dest.writeList(results);
    }

    protected BaseQueryJson(Parcel in) {
        super(in);
        // The class loader is used to rebuild any Parcelable elements in the list; a null list
        // written by writeList comes back as null.
        results = in.readArrayList(BaseQueryJson.class.getClassLoader());
    }

    public static final Parcelable.Creator<BaseQueryJson> CREATOR = new Parcelable.Creator<BaseQueryJson>() {
        @Override
        public BaseQueryJson createFromParcel(Parcel source) {
            return new BaseQueryJson(source);
        }

        @Override
        public BaseQueryJson[] newArray(int size) {
            return new BaseQueryJson[size];
        }
    };
}
