/*
 * Pairs a record id with a local path and a remote URL and lets Android copy the record through a
 * Parcel. It keeps Object's identity equality, so two records with equal fields are still
 * different keys in a set.
 */
package com.evretro.db.file.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FileUploadedRecord implements Parcelable {

    private Long recordId;
    private String localPath;
    private String remoteUrl;

    /**
     * Leaves every field null until the setters fill them in.
     */
    public FileUploadedRecord() {
    }

    /**
     * Reads in the order writeToParcel writes. readValue keeps a null id null, and readString
     * likewise returns null for a string written as null.
     */
    protected FileUploadedRecord(Parcel in) {
        recordId = (Long) in.readValue(Long.class.getClassLoader());
        localPath = in.readString();
        remoteUrl = in.readString();
    }

    public FileUploadedRecord(Long recordId, String localPath, String remoteUrl) {
        this.recordId = recordId;
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** FILE_KEY holds the uploaded file's hash. */
    public void setFileHash(String fileHash) {
        this.localPath = fileHash;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id first, then the local path, then the remote
        // URL.
        dest.writeValue(recordId);
        dest.writeString(localPath);
        dest.writeString(remoteUrl);
    }

    public static final Parcelable.Creator<FileUploadedRecord> CREATOR = new Parcelable.Creator<FileUploadedRecord>() {
        @Override
        public FileUploadedRecord createFromParcel(Parcel in) {
            return new FileUploadedRecord(in);
        }

        @Override
        public FileUploadedRecord[] newArray(int size) {
            return new FileUploadedRecord[size];
        }
    };

}
