// Stand-in for CameraKit's video capture settings (com.flurgle.camerakit is served by no registry).
// It keeps what the callers pass in; a() is the longest recording in milliseconds.
package com.flurgle.camerakit;

import android.os.Parcel;
import android.os.Parcelable;

public class o implements Parcelable {
    private final int quality;
    private final int facing;
    private final long maxFileSize;
    private final int maxDuration;
    private final String outputPath;

    public o(int quality, int facing, long maxFileSize, int maxDuration, String outputPath) {
        this.quality = quality;
        this.facing = facing;
        this.maxFileSize = maxFileSize;
        this.maxDuration = maxDuration;
        this.outputPath = outputPath;
    }

    protected o(Parcel in) {
        this(in.readInt(), in.readInt(), in.readLong(), in.readInt(), in.readString());
    }

    public int a() {
        return maxDuration;
    }

    String outputPath() {
        return outputPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quality);
        dest.writeInt(facing);
        dest.writeLong(maxFileSize);
        dest.writeInt(maxDuration);
        dest.writeString(outputPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<o> CREATOR = new Creator<o>() {
        public o createFromParcel(Parcel source) {
            return new o(source);
        }

        public o[] newArray(int size) {
            return new o[size];
        }
    };
}
