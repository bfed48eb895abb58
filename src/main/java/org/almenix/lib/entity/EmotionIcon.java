/*
 * Holds the data for one emotion icon and copies it to and from an Android Parcel. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, or every later
 * field comes back shifted.
 */
package org.almenix.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EmotionIcon implements Parcelable{
    public String resourceName;

    public String shortcut;

    public char emojiChar;

    public int resId;

    public String emotionTag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resourceName);
        dest.writeString(this.shortcut);
        // Parcel has no char writer, so the char travels as an int and is narrowed back with a
        // cast when read.
        dest.writeInt(this.emojiChar);
        dest.writeInt(this.resId);
        dest.writeString(this.emotionTag);
    }

    public static final Creator<EmotionIcon> CREATOR = new Creator<EmotionIcon>() {
        @Override
        public EmotionIcon createFromParcel(Parcel source) {
            return new EmotionIcon(source);
        }

        @Override
        public EmotionIcon[] newArray(int size) {
            return new EmotionIcon[size];
        }
    };

    /**
     * Protected so that subclasses can restore the shared fields through super(in) and keep the
     * same parcel layout.
     */
    protected EmotionIcon(Parcel in) {
        this.resourceName = in.readString();
        this.shortcut = in.readString();
        this.emojiChar = (char) in.readInt();
        this.resId = in.readInt();
        this.emotionTag = in.readString();
    }

    public EmotionIcon() {
    }
}
