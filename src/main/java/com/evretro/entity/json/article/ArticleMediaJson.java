/*
 * Data model for an article's media attachment, filled from JSON and passed through Android
 * Parcels. writeToParcel and the Parcel constructor must read and write fields in the same order.
 * Equality and hashing depend only on the url.
 */
package com.evretro.entity.json.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.ImageJson;

import java.util.ArrayList;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ArticleMediaJson implements Parcelable {

    public Long articleId;

    public ArticleMediaType mediaType;
    /**
     * 文章附件的url
     */
    public String url;
    public String name;

    public ArrayList<ImageJson> covers;
    public String author;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.articleId);
        // -1 marks a null type. Other values are ordinals, so VIDEO is written as 1, and
        // reordering the enum changes meaning.
        dest.writeInt(this.mediaType == null ? -1 : this.mediaType.ordinal());
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeTypedList(this.covers);
        dest.writeString(this.author);
    }

    /**
     * Reads must follow writeToParcel's order exactly, starting with the boxed articleId.
     */
    protected ArticleMediaJson(Parcel in) {
        this.articleId = (Long) in.readValue(Long.class.getClassLoader());
        int tmpMediaType = in.readInt();
        this.mediaType = tmpMediaType == -1 ? null : ArticleMediaType.values()[tmpMediaType];
        this.url = in.readString();
        this.name = in.readString();
        this.covers = in.createTypedArrayList(ImageJson.CREATOR);
        this.author = in.readString();
    }

    public ArticleMediaJson(){}

    public static final Creator<ArticleMediaJson> CREATOR = new Creator<ArticleMediaJson>() {
        @Override
        public ArticleMediaJson createFromParcel(Parcel source) {
            return new ArticleMediaJson(source);
        }

        @Override
        public ArticleMediaJson[] newArray(int size) {
            return new ArticleMediaJson[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArticleMediaJson that = (ArticleMediaJson) o;

        // Only url is compared, so two attachments with the same url but different names or types
        // are equal. Two null urls also count as equal.
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal objects always share a hash.
        return url != null ? url.hashCode() : 0;
    }
}
