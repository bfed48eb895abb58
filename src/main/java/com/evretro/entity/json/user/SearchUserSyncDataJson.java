/*
 * Extends the search sync payload with a list of recommended users, mapped to JSON through its
 * public field and carried across Android Parcels after the parent's fields.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.SearchSyncDataJson;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchUserSyncDataJson extends SearchSyncDataJson {
    /**
     * 推荐用户列表
     */
    public ArrayList<UserJson> recommendData;

    public SearchUserSyncDataJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList records a null list as a -1 length, which createTypedArrayList reads back
        // as null, so null and empty lists stay distinct.
        dest.writeTypedList(this.recommendData);
    }

    protected SearchUserSyncDataJson(Parcel in) {
        super(in);
        // Read after super(in) to match the write order above.
        this.recommendData = in.createTypedArrayList(UserJson.CREATOR);
    }

    public static final Creator<SearchUserSyncDataJson> CREATOR = new Creator<SearchUserSyncDataJson>() {
        public SearchUserSyncDataJson createFromParcel(Parcel source) {
            return new SearchUserSyncDataJson(source);
        }

        public SearchUserSyncDataJson[] newArray(int size) {
            return new SearchUserSyncDataJson[size];
        }
    };
}
