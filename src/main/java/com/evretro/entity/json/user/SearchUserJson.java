/*
 * Pairs a user with a list of children as a JSON-mapped, parcelable value. It implements
 * Parcelable directly, so no superclass fields are involved.
 */
package com.evretro.entity.json.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy= JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchUserJson implements Parcelable {
    public UserJson user;
    public ArrayList<FamilyMembersJson> children;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The user is written before the children, which is the order the Parcel constructor reads
        // them. A null user is written as a marker and read back as null.
        dest.writeParcelable(this.user, 0);
        dest.writeTypedList(this.children);
    }

    public SearchUserJson() {
    }

    protected SearchUserJson(Parcel in) {
        // UserJson's class loader resolves the class name that writeParcelable stored.
        this.user = in.readParcelable(UserJson.class.getClassLoader());
        // A null children list comes back as null.
        this.children = in.createTypedArrayList(FamilyMembersJson.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<SearchUserJson> CREATOR = new Creator<SearchUserJson>() {
        @Override
        public SearchUserJson createFromParcel(Parcel source) {
            return new SearchUserJson(source);
        }

        @Override
        public SearchUserJson[] newArray(int size) {
            return new SearchUserJson[size];
        }
    };

}
