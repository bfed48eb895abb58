/*
 * Holds one entity of any parcelable model class together with the EntityKind that says which
 * class it is, and writes both into a Parcel.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class EntityJsonWrapper implements Parcelable {

    public EntityKind type;

    public Parcelable entity;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a null type; otherwise the enum's ordinal is written, so reordering EntityKind
        // constants changes what previously written parcels decode to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeParcelable(this.entity, flags);
    }

    public EntityJsonWrapper() {
    }

    protected EntityJsonWrapper(Parcel in) {
        int tmpType = in.readInt();
        // Reads in the same order as writeToParcel: first the ordinal, then the parcelable entity.
        this.type = tmpType == -1 ? null : EntityKind.values()[tmpType];
        this.entity = in.readParcelable(EntityJsonWrapper.class.getClassLoader());
    }

    public static final Parcelable.Creator<EntityJsonWrapper> CREATOR = new Parcelable.Creator<EntityJsonWrapper>() {
        @Override
        public EntityJsonWrapper createFromParcel(Parcel source) {
            return new EntityJsonWrapper(source);
        }

        @Override
        public EntityJsonWrapper[] newArray(int size) {
            return new EntityJsonWrapper[size];
        }
    };
}
