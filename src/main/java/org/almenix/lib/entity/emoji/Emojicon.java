/*
 * An emotion-icon subtype that adds no fields and reuses the parent's parcel layout. It has its
 * own CREATOR so that unparceling produces this subtype.
 */
package org.almenix.lib.entity.emoji;

import android.os.Parcel;

import org.almenix.lib.entity.EmotionIcon;

public class Emojicon extends EmotionIcon {
    public Emojicon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected Emojicon(Parcel in) {
        super(in);
    }

    /**
     * Hides the parent's CREATOR, so a lookup of CREATOR on this class builds Emojicon instances
     * rather than the base type.
     */
    public static final Creator<Emojicon> CREATOR = new Creator<Emojicon>() {
        @Override
        public Emojicon createFromParcel(Parcel source) {
            return new Emojicon(source);
        }

        @Override
        public Emojicon[] newArray(int size) {
            return new Emojicon[size];
        }
    };
}
