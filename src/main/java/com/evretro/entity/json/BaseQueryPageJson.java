/*
 * Paged response model: PageJsonObject's fields plus a list of results of type J, parcelable for
 * Android.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class BaseQueryPageJson<J> extends PageJsonObject {

    /**
     * When parsing JSON, the element type comes from the mapper's parameterized type; from a
     * Parcel, elements are whatever writeList recorded.
     */
    public List<J> results;

    public BaseQueryPageJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel, matching the order in which the Parcel constructor
        // reads.
        dest.writeList(results);
    }

    protected BaseQueryPageJson(Parcel in) {
        super(in);
        // Reads the list written by writeToParcel; a null list comes back as null.
        results = in.readArrayList(BaseQueryPageJson.class.getClassLoader());
    }

    /**
     * Parcel creator; reading goes through the protected Parcel constructor, which defers to
     * PageJsonObject and then reads the results list.
     */
    public static final Parcelable.Creator<BaseQueryPageJson> CREATOR = new Parcelable.Creator<BaseQueryPageJson>() {
        @Override
        public BaseQueryPageJson createFromParcel(Parcel source) {
            return new BaseQueryPageJson(source);
        }

        @Override
        public BaseQueryPageJson[] newArray(int size) {
            return new BaseQueryPageJson[size];
        }
    };
}
