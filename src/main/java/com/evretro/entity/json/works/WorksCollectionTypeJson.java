/*
 * A BaseTypeJson subtype with no fields of its own, giving a works collection's type its own JSON
 * mapper and Parcelable CREATOR. The superclass does all the parcelling. This class's CREATOR
 * makes the object come back as this subtype rather than as the base type.
 */
package com.evretro.entity.json.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseTypeJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class WorksCollectionTypeJson extends BaseTypeJson {
    public WorksCollectionTypeJson(){
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected WorksCollectionTypeJson(Parcel parcel){super(parcel);}

    public static final Parcelable.Creator<WorksCollectionTypeJson> CREATOR = new Parcelable.Creator<WorksCollectionTypeJson>() {
        @Override
        public WorksCollectionTypeJson createFromParcel(Parcel parcel) {
            return new WorksCollectionTypeJson(parcel);
        }

        @Override
        public WorksCollectionTypeJson[] newArray(int i) {
            return new WorksCollectionTypeJson[i];
        }
    };
}
