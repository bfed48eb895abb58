/*
 * A works collection record with one related entity wrapper added. It moves through JSON with its
 * own mapper, and through a Parcel by appending relateEntity after the superclass's state.
 */
package com.evretro.entity.json.works;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.EntityJsonWrapper;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class WorksCollectionWithEntityJson extends WorksCollectionJson {
    public EntityJsonWrapper relateEntity;

    public WorksCollectionWithEntityJson(){
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // relateEntity follows the state of WorksCollectionJson, in the order the constructor
        // reads it.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(relateEntity, flags);
    }

    protected WorksCollectionWithEntityJson(Parcel parcel){
        super(parcel);
        // Runs only after super(parcel) has read every WorksCollectionJson value; read any
        // earlier, relateEntity would come from the wrong position.
        relateEntity = parcel.readParcelable(EntityJsonWrapper.class.getClassLoader());
    }

    /**
     * Rebuilds parcelled instances as this subclass, so relateEntity is read back instead of being
     * lost.
     */
    public static final Parcelable.Creator<WorksCollectionWithEntityJson> CREATOR = new Parcelable.Creator<WorksCollectionWithEntityJson>() {
        @Override
        public WorksCollectionWithEntityJson createFromParcel(Parcel parcel) {
            return new WorksCollectionWithEntityJson(parcel);
        }

        @Override
        public WorksCollectionWithEntityJson[] newArray(int i) {
            return new WorksCollectionWithEntityJson[i];
        }
    };
}
