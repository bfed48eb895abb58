/*
 * Parent-linked node record that can travel between Android components as a Parcel. writeToParcel
 * writes id, pid and name, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order.
 */
package com.evretro.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A profession stored in ta_user_profession, with the id of its parent profession.
 */
public class TreeNodeRecord implements Parcelable {

    private Long id;
    private Long pid;
    private String name;

    public TreeNodeRecord() {
    }

    public TreeNodeRecord(Long id, Long pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected TreeNodeRecord(Parcel in) {
        // readValue restores a null Long as null, which readLong could not; these three reads must
        // stay in writeToParcel's order or values land in the wrong fields.
        id = (Long) in.readValue(Long.class.getClassLoader());
        pid = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(pid);
        dest.writeString(name);
    }

    /**
     * Android finds this field by its exact name and static modifier when unparcelling, so it must
     * not be renamed.
     */
    public static final Parcelable.Creator<TreeNodeRecord> CREATOR = new Parcelable.Creator<TreeNodeRecord>() {
        @Override
        public TreeNodeRecord createFromParcel(Parcel in) {
            return new TreeNodeRecord(in);
        }

        @Override
        public TreeNodeRecord[] newArray(int size) {
            return new TreeNodeRecord[size];
        }
    };

}
