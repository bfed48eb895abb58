/*
 * Holds one consultation about an activity: the activity, the asking user, the text, whether it
 * was answered, when it was made, and its replies. LoganSquare reads and writes its non-private
 * fields through the companion mapper, and Parcelable lets it travel between Android components.
 * The parcel constructor must read values in exactly the order writeToParcel writes them, after
 * the base entity's part.
 */
package com.evretro.entity.json.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ActivitiesConsultJson extends BaseLongEntityJson {

    public ActivitiesJson activities;

    public UserJson user;

    public String content;

    public Boolean isReplied;

    public Date createTime;

    public ArrayList<ActivitiesConsultReplyJson> replies;

    public ActivitiesConsultJson() {
    }

    protected ActivitiesConsultJson(Parcel in) {
        super(in);
        this.activities = in.readParcelable(ActivitiesJson.class.getClassLoader());
        this.user = in.readParcelable(UserJson.class.getClassLoader());
        this.content = in.readString();
        this.isReplied = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpCreateTime = in.readLong();
        // -1 stands for a null date, so a real timestamp of -1 ms would come back as null.
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        // Reads the list back with the reply type's CREATOR, matching the writeTypedList call in
        // writeToParcel.
        this.replies = in.createTypedArrayList(ActivitiesConsultReplyJson.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.activities, 0);
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.content);
        // writeValue records the type along with the value, so a null Boolean survives the round
        // trip.
        dest.writeValue(this.isReplied);
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeTypedList(this.replies);
    }

    /**
     * Android uses this to rebuild instances from a parcel, both on its own and when a parent
     * reads this type with readParcelable.
     */
    public static final Parcelable.Creator<ActivitiesConsultJson> CREATOR = new Parcelable.Creator<ActivitiesConsultJson>() {
        @Override
        public ActivitiesConsultJson createFromParcel(Parcel source) {
            return new ActivitiesConsultJson(source);
        }

        @Override
        public ActivitiesConsultJson[] newArray(int size) {
            return new ActivitiesConsultJson[size];
        }
    };
}
