package com.almenix.album.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Options of the media picker, handed to it in the starting intent.
 */
public class MediaSelectConfig implements Parcelable {
    private int maxSelect = 9;
    private int minSelect = 1;
    private boolean multiSelect = true;
    private boolean allowPreview;
    private boolean showCamera;
    private MediaFilterType mediaType = MediaFilterType.PHOTO;
    private ArrayList<MediaItem> mediaList;

    public MediaSelectConfig() {
    }

    protected MediaSelectConfig(Parcel in) {
        maxSelect = in.readInt();
        minSelect = in.readInt();
        multiSelect = in.readByte() != 0;
        allowPreview = in.readByte() != 0;
        showCamera = in.readByte() != 0;
        mediaType = MediaFilterType.values()[in.readInt()];
        mediaList = in.createTypedArrayList(MediaItem.CREATOR);
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    public int getMinSelect() {
        return minSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public MediaFilterType getMediaType() {
        return mediaType;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public ArrayList<MediaItem> getMediaList() {
        return mediaList;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public void setMinSelect(int minSelect) {
        this.minSelect = minSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setMediaType(MediaFilterType mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaList(ArrayList<MediaItem> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxSelect);
        dest.writeInt(minSelect);
        dest.writeByte(multiSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(allowPreview ? (byte) 1 : (byte) 0);
        dest.writeByte(showCamera ? (byte) 1 : (byte) 0);
        dest.writeInt(mediaType.ordinal());
        dest.writeTypedList(mediaList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaSelectConfig> CREATOR = new Creator<MediaSelectConfig>() {
        public MediaSelectConfig createFromParcel(Parcel source) {
            return new MediaSelectConfig(source);
        }

        public MediaSelectConfig[] newArray(int size) {
            return new MediaSelectConfig[size];
        }
    };
}
