// Stand-in for SublimePicker's options (com.appeaser.sublimepickerlibrary), which no registry serves:
// handed to the picker through a Bundle, so it is Parcelable.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {

    public enum Picker {DATE_PICKER, INVALID}

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions();
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so a parcelled copy comes back as fresh SublimeOptions; the library's class
     * writes its settings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
