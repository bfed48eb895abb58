/*
 * Holds a list of media courses, the index of the current one and the course subject they belong
 * to. LoganSquare fills it from JSON through its non-private fields, and Parcelable lets Android
 * pass it between components. The Parcel constructor reads the list, index and subject in the same
 * order writeToParcel writes them, after the superclass part.
 */
package com.evretro.entity.json.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.BaseJson;

import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class MediaCourseDetailJson extends BaseJson {

    public List<MediaCourseJson> mediaCourses;
    /**
     * Primitive, so it defaults to 0 when JSON omits it or a Parcel carries no other value.
     */
    public int currentIndex;
    public CourseSubjectJson courseSubject;

    public MediaCourseDetailJson() {
    }

    protected MediaCourseDetailJson(Parcel in) {
        super(in);
        // Rebuilds each element with MediaCourseJson.CREATOR; a null list written by
        // writeTypedList comes back as null, and null elements come back as null entries.
        this.mediaCourses = in.createTypedArrayList(MediaCourseJson.CREATOR);
        this.currentIndex = in.readInt();
        this.courseSubject = in.readParcelable(CourseSubjectJson.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the element count, then each element; it must stay before currentIndex, since the
        // constructor reads in that order.
        dest.writeTypedList(this.mediaCourses);
        dest.writeInt(this.currentIndex);
        dest.writeParcelable(this.courseSubject, flags);
    }

    public static final Parcelable.Creator<MediaCourseDetailJson> CREATOR = new Parcelable.Creator<MediaCourseDetailJson>() {
        @Override
        public MediaCourseDetailJson createFromParcel(Parcel source) {
            return new MediaCourseDetailJson(source);
        }

        @Override
        public MediaCourseDetailJson[] newArray(int size) {
            return new MediaCourseDetailJson[size];
        }
    };
}
