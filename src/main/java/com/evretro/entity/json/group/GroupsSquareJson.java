/*
 * Holds a group-square payload, two lists of banners and article media on top of the BaseJson
 * fields, and moves it across Android Parcels.
 */
package com.evretro.entity.json.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.article.ArticleMediaJson;
import com.evretro.entity.json.content.GroupsBannerJson;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class GroupsSquareJson extends BaseJson {

    public GroupsSquareJson() {
    }

    public ArrayList<GroupsBannerJson> banners;
    public ArrayList<ArticleMediaJson> articleMedias;

    /**
     * Reads in exactly the order writeToParcel writes: the BaseJson part, then banners, then
     * articleMedias; changing one side without the other shifts every later value.
     */
    protected GroupsSquareJson(Parcel in) {
        super(in);
        this.banners = in.createTypedArrayList(GroupsBannerJson.CREATOR);
        this.articleMedias = in.createTypedArrayList(ArticleMediaJson.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a marker that createTypedArrayList turns back into null, so
        // null and empty stay distinct.
        dest.writeTypedList(banners);
        dest.writeTypedList(articleMedias);
    }

    public static final Parcelable.Creator<GroupsSquareJson> CREATOR = new Parcelable.Creator<GroupsSquareJson>() {
        public GroupsSquareJson createFromParcel(Parcel source) {
            return new GroupsSquareJson(source);
        }

        public GroupsSquareJson[] newArray(int size) {
            return new GroupsSquareJson[size];
        }
    };
}
