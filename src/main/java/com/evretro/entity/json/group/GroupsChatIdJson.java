/*
 * Chat id, group id and activities flag of a group, filled from JSON by its LoganSquare mapper and
 * passed between Android components as a Parcelable. The Parcel constructor reads the three fields
 * in the order writeToParcel writes them.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsChatIdJson implements Parcelable {
    public String chatId;
    public Long groupsId;
    public Boolean activities;

    public GroupsChatIdJson() {
    }

    /**
     * Read order must match writeToParcel: chatId, then groupsId, then activities.
     */
    protected GroupsChatIdJson(Parcel in) {
        this.chatId = in.readString();
        this.groupsId = (Long) in.readValue(Long.class.getClassLoader());
        // readValue pairs with writeValue's type tag, so a null Boolean stays null instead of
        // becoming false.
        this.activities = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatId);
        dest.writeValue(this.groupsId);
        dest.writeValue(this.activities);
    }

    public static final Parcelable.Creator<GroupsChatIdJson> CREATOR = new Parcelable.Creator<GroupsChatIdJson>() {
        @Override
        public GroupsChatIdJson createFromParcel(Parcel source) {
            return new GroupsChatIdJson(source);
        }

        @Override
        public GroupsChatIdJson[] newArray(int size) {
            return new GroupsChatIdJson[size];
        }
    };
}
