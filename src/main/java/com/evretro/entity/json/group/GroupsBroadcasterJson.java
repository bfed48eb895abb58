/*
 * Group broadcaster details that the LoganSquare mapper fills from JSON through public fields and
 * that Android can pass in a Parcel. writeToParcel and the Parcel constructor handle the four
 * fields in the same order, and the nullable id uses writeValue and readValue so a null survives
 * the trip.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.ImageJson;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsBroadcasterJson implements Parcelable {
    public Long groupsId;
    public String name;
    public String intro;
    public ImageJson avatar;

    public GroupsBroadcasterJson() {
    }

    /**
     * Must read the fields in the order writeToParcel writes them; a mismatch would misread every
     * later field.
     */
    protected GroupsBroadcasterJson(Parcel in) {
        this.groupsId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.intro = in.readString();
        // Paired with writeParcelable, so a null avatar is restored as null.
        this.avatar = in.readParcelable(ImageJson.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.groupsId);
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeParcelable(this.avatar, flags);
    }

    public static final Parcelable.Creator<GroupsBroadcasterJson> CREATOR = new Parcelable.Creator<GroupsBroadcasterJson>() {
        @Override
        public GroupsBroadcasterJson createFromParcel(Parcel source) {
            return new GroupsBroadcasterJson(source);
        }

        @Override
        public GroupsBroadcasterJson[] newArray(int size) {
            return new GroupsBroadcasterJson[size];
        }
    };
}
