/*
 * The detail view of an article: the article itself, its course subject and a list of recommended
 * entities. It is marked for JSON mapping through its public fields and can be passed through an
 * Android Parcel. The Parcel constructor and writeToParcel must keep the same order: the inherited
 * data, then article, courseSubject and recommends.
 */
package com.evretro.entity.json.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.course.CourseSubjectJson;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class ArticleDetailJson extends BaseJson {
    public ArticleDetailJson() {
    }
    public ArticleJson article;
    public CourseSubjectJson courseSubject;
    public List<EntityJsonWrapper> recommends;

    /**
     * Reads in the order writeToParcel wrote, starting with the parent's data.
     */
    protected ArticleDetailJson(Parcel in) {
        super(in);
        article = in.readParcelable(ArticleJson.class.getClassLoader());
        courseSubject = in.readParcelable(CourseSubjectJson.class.getClassLoader());
        // The list is rebuilt with EntityJsonWrapper.CREATOR, matching writeTypedList below. A
        // null list is read back as null.
        recommends=in.createTypedArrayList(EntityJsonWrapper.CREATOR);
    }

    public static final Parcelable.Creator<ArticleDetailJson> CREATOR = new Parcelable.Creator<ArticleDetailJson>() {
        @Override
        public ArticleDetailJson createFromParcel(Parcel in) {
            return new ArticleDetailJson(in);
        }

        @Override
        public ArticleDetailJson[] newArray(int size) {
            return new ArticleDetailJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(article, flags);
        dest.writeParcelable(courseSubject, flags);
        // Stays last so that it lines up with createTypedArrayList at the end of the Parcel
        // constructor.
        dest.writeTypedList(recommends);
    }
}
