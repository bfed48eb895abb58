/*
 * Describes a favorited item with its title, cover image, the content type and id of the item, and
 * the time it was favorited, on top of BaseLongEntityJson. LoganSquare maps it to JSON, and
 * Parcelable lets it be passed between Android components.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;

import java.util.Date;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class UserFavoritesJson extends BaseLongEntityJson {
    public String title;
    public ImageJson cover;
    public ContentType favoritesEntityType;
    public String favoritesEntityId;
    public Date favoritesTime;

    public UserFavoritesJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields first; the Parcel constructor reads in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeParcelable(this.cover, flags);
        // The ordinal is stored, so reordering ContentType constants would read back
        // the wrong type from older parcels.
        dest.writeInt(this.favoritesEntityType == null ? -1 : this.favoritesEntityType.ordinal());
        dest.writeString(this.favoritesEntityId);
        // -1 stands for a null date. A Date exactly one millisecond before the epoch also stores
        // -1 and would read back as null.
        dest.writeLong(this.favoritesTime != null ? this.favoritesTime.getTime() : -1);
    }

    /**
     * Each read mirrors a write in writeToParcel, in the same order; a mismatch would shift every
     * later value.
     */
    protected UserFavoritesJson(Parcel in) {
        super(in);
        this.title = in.readString();
        this.cover = in.readParcelable(ImageJson.class.getClassLoader());
        int tmpFavoritesEntityType = in.readInt();
        // -1 gives null. Any other number indexes values() directly, so a number outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        this.favoritesEntityType = tmpFavoritesEntityType == -1 ? null : ContentType.values()[tmpFavoritesEntityType];
        this.favoritesEntityId = in.readString();
        long tmpFavoritesTime = in.readLong();
        this.favoritesTime = tmpFavoritesTime == -1 ? null : new Date(tmpFavoritesTime);
    }

    public static final Parcelable.Creator<UserFavoritesJson> CREATOR = new Parcelable.Creator<UserFavoritesJson>() {
        @Override
        public UserFavoritesJson createFromParcel(Parcel source) {
            return new UserFavoritesJson(source);
        }

        @Override
        public UserFavoritesJson[] newArray(int size) {
            return new UserFavoritesJson[size];
        }
    };
}
