/*
 * Article data model that the JSON mapper fills and that Android passes between components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the parent's fields first, then the
 * article's fields in one fixed order. Parcel reads are positional, so the two lists must stay
 * aligned. Nullable dates and the permissions enum are encoded with a -1 marker, and the boxed
 * numbers and booleans go through writeValue, which keeps null distinct from zero or false.
 */
package com.evretro.entity.json.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseLongEntityWithSuitableAgesJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.Date;

/**
 * This policy makes each public field below map to a JSON key of the same name.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ArticleJson extends BaseLongEntityWithSuitableAgesJson {

    public String title;
    public String subTitle;
    public String summary;
    public ArrayList<ImageJson> covers;
    public String author;
    public ArrayList<String> tags;
    public String content;

    public Date createTime;

    public UserJson creator;

    public ArticlePermissions permissions;

    public Date releaseTime;

    public Integer wordsCount;

    public Boolean recommend;

    public Long followCount;
    public Long commentCount;
    public Long viewCount;
    public Long favoriteCount;
    public Long likeCount;

    /**
     * False is only the starting value. A JSON null still sets these to null, and the Parcel
     * constructor replaces them with whatever was written, null included.
     */
    public Boolean userFollowed = false;
    public Boolean userLiked = false;

    public Float averageRating;
    public Float userRating;

    public ArticleJson() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its fields first, matching super(in) running first in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.summary);
        dest.writeTypedList(this.covers);
        dest.writeString(this.author);
        dest.writeStringList(this.tags);
        dest.writeString(this.content);

        // writeParcelable records the class before the object, so reading back needs a class
        // loader that can find UserJson.
        dest.writeParcelable(this.creator, 0);

        // -1 stands for a null date. A Date exactly one millisecond before the epoch also has
        // getTime -1, so it reads back as null.
        dest.writeLong(this.createTime != null ? this.createTime.getTime() : -1);
        dest.writeLong(this.releaseTime != null ? this.releaseTime.getTime() : -1);
        dest.writeValue(this.wordsCount);
        // Stored as an ordinal, so FRIENDS is written as 2. Reordering the enum's constants
        // changes what parceled values mean.
        dest.writeInt(this.permissions == null ? -1 : this.permissions.ordinal());
        dest.writeValue(this.recommend);
        dest.writeValue(this.followCount);
        dest.writeValue(this.commentCount);
        dest.writeValue(this.viewCount);
        dest.writeValue(this.favoriteCount);
        dest.writeValue(this.likeCount);
        dest.writeValue(this.userFollowed);
        dest.writeValue(this.userLiked);
        dest.writeValue(this.averageRating);
        dest.writeValue(this.userRating);
    }

    protected ArticleJson(Parcel in) {
        super(in);
        this.title = in.readString();
        this.subTitle = in.readString();
        this.summary = in.readString();
        this.covers = in.createTypedArrayList(ImageJson.CREATOR);
        this.author = in.readString();
        this.tags = in.createStringArrayList();
        this.content = in.readString();

        // Reads must follow the write order exactly. Here the creator comes after content and
        // before the two dates.
        this.creator = in.readParcelable(UserJson.class.getClassLoader());

        long tmpCreateTime = in.readLong();
        this.createTime = tmpCreateTime == -1 ? null : new Date(tmpCreateTime);
        long tmpReleaseTime = in.readLong();
        this.releaseTime = tmpReleaseTime == -1 ? null : new Date(tmpReleaseTime);
        this.wordsCount = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpPermissions = in.readInt();
        // Reverses the ordinal encoding by indexing the enum's values array, so 2 becomes FRIENDS.
        this.permissions = tmpPermissions == -1 ? null : ArticlePermissions.values()[tmpPermissions];
        this.recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.followCount = (Long) in.readValue(Long.class.getClassLoader());
        this.commentCount = (Long) in.readValue(Long.class.getClassLoader());
        this.viewCount = (Long) in.readValue(Long.class.getClassLoader());
        this.favoriteCount = (Long) in.readValue(Long.class.getClassLoader());
        this.likeCount = (Long) in.readValue(Long.class.getClassLoader());
        this.userFollowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.userLiked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.averageRating = (Float) in.readValue(Float.class.getClassLoader());
        this.userRating = (Float) in.readValue(Float.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild ArticleJson objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ArticleJson> CREATOR = new Parcelable.Creator<ArticleJson>() {
        @Override
        public ArticleJson createFromParcel(Parcel source) {
            return new ArticleJson(source);
        }

        @Override
        public ArticleJson[] newArray(int size) {
            return new ArticleJson[size];
        }
    };
}
