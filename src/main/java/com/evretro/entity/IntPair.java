/*
 * Holds two ints as a Parcelable value. writeToParcel and the Parcel constructor used by CREATOR
 * keep the same field order, and equals and hashCode compare only first and second.
 */
package com.evretro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class IntPair implements Parcelable {

    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.first);
        out.writeInt(this.second);
    }

    protected IntPair(Parcel in) {
        this.first = in.readInt();
        // Reads the fields back in write order, first then second, so the pair arrives unswapped.
        this.second = in.readInt();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        IntPair other = (IntPair)obj;
        if (this.first != other.first) return false;
        if (this.second != other.second) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For first 3 and second 4 the hash is 3*31+4 = 97; large values wrap on int overflow.
        return this.first * 31 + this.second;
    }

    public static final Parcelable.Creator<IntPair> CREATOR = new Parcelable.Creator<IntPair>() {

        @Override
        public IntPair createFromParcel(Parcel in) {
            return new IntPair(in);
        }

        @Override
        public IntPair[] newArray(int size) {
            return new IntPair[size];
        }

    };

}
