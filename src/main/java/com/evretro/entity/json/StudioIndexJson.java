/*
 * Groups five entity lists: banners, course subjects, videos, audios and users. It is read and
 * written as JSON by its generated mapper and passed between Android components as a Parcelable,
 * each typed list relying on its element type's CREATOR.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.content.GroupsBannerJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.user.UserJson;

import java.util.List;

/**
 * Public fields are detected, and each field name is its JSON key.
 */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class StudioIndexJson implements Parcelable {
    public List<GroupsBannerJson> banners;
    public List<CourseSubjectJson> courseSubjects;
    /**
     * videos and audios share an element type, so only the JSON key or parcel position tells them
     * apart.
     */
    public List<MediaCourseJson> videos;
    public List<MediaCourseJson> audios;
    public List<UserJson> users;

    public StudioIndexJson() {
    }

    /**
     * Must read in writeToParcel's order; swapping videos and audios here would still parse but
     * exchange the two lists.
     */
    protected StudioIndexJson(Parcel in) {
        this.banners = in.createTypedArrayList(GroupsBannerJson.CREATOR);
        this.courseSubjects = in.createTypedArrayList(CourseSubjectJson.CREATOR);
        this.videos = in.createTypedArrayList(MediaCourseJson.CREATOR);
        this.audios = in.createTypedArrayList(MediaCourseJson.CREATOR);
        this.users = in.createTypedArrayList(UserJson.CREATOR);
    }

    public static final Creator<StudioIndexJson> CREATOR = new Creator<StudioIndexJson>() {
        @Override
        public StudioIndexJson createFromParcel(Parcel source) {
            return new StudioIndexJson(source);
        }

        @Override
        public StudioIndexJson[] newArray(int size) {
            return new StudioIndexJson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is recorded as such and read back as null, not as an empty list.
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.courseSubjects);
        dest.writeTypedList(this.videos);
        dest.writeTypedList(this.audios);
        dest.writeTypedList(this.users);
    }
}
