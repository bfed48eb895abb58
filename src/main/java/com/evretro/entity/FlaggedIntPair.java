/*
 * Holds two ints plus a boolean flag, and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor that CREATOR calls must use the same field
 * order.
 */
package com.evretro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FlaggedIntPair implements Parcelable {

    public int first;
    public int second;

    /**
     * Carried through parcelling, but equals and hashCode ignore it, so two pairs that differ only
     * in flag compare equal.
     */
    public boolean flag;

    public FlaggedIntPair(int first, int second) {
        this(first, second, false);
    }

    public FlaggedIntPair(int first, int second, boolean flag) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.first);
        out.writeInt(this.second);
        // The flag is written as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        out.writeByte(flag ? (byte) 1 : (byte) 0);
    }

    protected FlaggedIntPair(Parcel in) {
        // Reads first, second and then the flag byte, matching the write order; any other order
        // would shift or swap the values.
        this.first = in.readInt();
        this.second = in.readInt();
        this.flag = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        FlaggedIntPair other = (FlaggedIntPair)obj;
        if (this.first != other.first) return false;
        if (this.second != other.second) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For first 2 and second 5 the hash is 2*31+5 = 67; large values wrap on int overflow.
        return this.first * 31 + this.second;
    }

    public static final Parcelable.Creator<FlaggedIntPair> CREATOR = new Parcelable.Creator<FlaggedIntPair>() {

        @Override
        public FlaggedIntPair createFromParcel(Parcel in) {
            return new FlaggedIntPair(in);
        }

        @Override
        public FlaggedIntPair[] newArray(int size) {
            return new FlaggedIntPair[size];
        }

    };

}
