/*
 * Holds combined search results: users, activities, course subjects and course items, each with
 * its own total count. It is filled from JSON by its LoganSquare mapper and passed between Android
 * components as a Parcelable. The constructor reads fields in the same order writeToParcel writes
 * them.
 */
package com.evretro.entity.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.user.UserJson;

import java.util.ArrayList;
import java.util.List;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class SearchAllResultsJson implements Parcelable {

    public List<UserJson> users;
    public List<ActivitiesJson> activities;
    public List<CourseSubjectJson> subjects;
    public List<EntityJsonWrapper> courseItems;

    public Long usersTotalCount;
    public Long activitiesTotalCount;
    public Long subjectsTotalCount;
    public Long courseItemsTotalCount;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads each list followed by its count, in the write order activities, users, courseItems,
     * subjects. Reordering either side misaligns every later field.
     */
    protected SearchAllResultsJson(Parcel in) {
        activities = in.createTypedArrayList(ActivitiesJson.CREATOR);
        activitiesTotalCount = (Long) in.readValue(Long.class.getClassLoader());
        // users and subjects are created here before readList fills them, so after unparcelling
        // they are never null, unlike activities and courseItems.
        users = new ArrayList<UserJson>();
        in.readList(users,UserJson.class.getClassLoader());
        usersTotalCount = (Long) in.readValue(Long.class.getClassLoader());
        courseItems = in.createTypedArrayList(EntityJsonWrapper.CREATOR);
        courseItemsTotalCount = (Long) in.readValue(Long.class.getClassLoader());
        subjects = new ArrayList<CourseSubjectJson>();
        in.readList(subjects,CourseSubjectJson.class.getClassLoader());
        subjectsTotalCount = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Activities and course items are written as typed lists through each element's own
        // writeToParcel. Users and subjects go through writeList, which tags each element with its
        // type.
        dest.writeTypedList(activities);
        dest.writeValue(activitiesTotalCount);
        dest.writeList(users);
        dest.writeValue(usersTotalCount);
        dest.writeTypedList(courseItems);
        dest.writeValue(courseItemsTotalCount);
        dest.writeList(subjects);
        dest.writeValue(subjectsTotalCount);
    }


    /**
     * Used by the mapper, which creates the instance with new before filling its fields.
     */
    public SearchAllResultsJson() {
    }

    public static final Creator<SearchAllResultsJson> CREATOR = new Creator<SearchAllResultsJson>() {
        @Override
        public SearchAllResultsJson createFromParcel(Parcel in) {
            return new SearchAllResultsJson(in);
        }

        @Override
        public SearchAllResultsJson[] newArray(int size) {
            return new SearchAllResultsJson[size];
        }
    };

}
