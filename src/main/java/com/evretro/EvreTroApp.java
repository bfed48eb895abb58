/*
 * Sets up the app process and holds static state that screens share. onCreate first registers
 * LoganSquare type converters so that JSON mapping can handle the app's enums, dates and entity
 * wrapper. It then runs AppInitTask on the calling thread. The check-in holders and the last
 * location are plain public static fields, shared by reference.
 */
package com.evretro;

import android.app.Application;
import android.os.AsyncTask;

import com.amap.api.location.AMapLocation;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.EnumValueTypeConverter;
import com.evretro.entity.CheckInState;
import com.evretro.entity.FamilyRelation;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.EntityJsonWrapperConverter;
import com.evretro.entity.json.EntityKind;
import com.evretro.entity.json.FlexibleDateConverter;
import com.evretro.entity.json.activities.ActivitiesAttendStatus;
import com.evretro.entity.json.activities.ActivitiesAudience;
import com.evretro.entity.json.activities.ActivitiesMemberLevel;
import com.evretro.entity.json.activities.ActivitiesPayStatus;
import com.evretro.entity.json.activities.ActivitiesSourceType;
import com.evretro.entity.json.article.ArticleMediaType;
import com.evretro.entity.json.article.ArticlePermissions;
import com.evretro.entity.json.content.BannerType;
import com.evretro.entity.json.content.ContentTargetType;
import com.evretro.entity.json.content.SubjectItemsType;
import com.evretro.entity.json.course.CourseCategory;
import com.evretro.entity.json.course.CourseTypeFilter;
import com.evretro.entity.json.course.MediaCourseType;
import com.evretro.entity.json.group.GroupType;
import com.evretro.entity.json.message.ActivitiesMsgType;
import com.evretro.entity.json.shop.OrderStatus;
import com.evretro.entity.json.shop.PaymentChannel;
import com.evretro.entity.json.user.ContentType;
import com.evretro.entity.json.user.Education;
import com.evretro.entity.json.user.Gender;
import com.evretro.entity.json.user.Relationship;
import com.evretro.entity.json.user.SocialPlatform;
import com.evretro.entity.json.user.UserTalent;
import com.evretro.startup.AppInitTask;

import java.util.Date;
import java.util.concurrent.Executor;

/**
 * The application: holds the app-wide state that screens and presenters share, and starts the
 * init task.
 */
public class EvreTroApp extends Application {

    /** Updated on every check-in answer and reset on a failed one (UserCheckInCallback). */
    public static final CheckInState checkInState = new CheckInState();

    /** The check-in figures the user home and check-in screens show. */
    public static final CheckInInfo checkInInfo = new CheckInInfo();

    /** The check-in figures the album and check-in screens show. */
    public static final CheckInStatus checkInStatus = new CheckInStatus();

    /** The last good location fix, and its time on the boot-relative clock. */
    public static AMapLocation lastLocation;
    public static long lastLocationTime;

    /**
     * A mutable holder with public fields; its single instance is checkInInfo.
     */
    public static class CheckInInfo {
        public long lastCheckTime;
        public long lastCheckInTime;
        public boolean notCheckedIn;
        public int pointsAdd;
        public int checkInDays;
        public int checkInScore;
    }

    /**
     * The holder behind checkInStatus, with its own update time and a flag for whether a check-in
     * is possible now.
     */
    public static class CheckInStatus {
        public long lastCheckTime;
        public long updateTime;
        public boolean canCheckIn;
        public int points;
        public int pointsAdd;
        public int checkInDays;
    }

    /** The enums the JSON mappers read and write by name. */
    private static final Class[] JSON_ENUMS = {
            Gender.class, UserTalent.class, Education.class, FamilyRelation.class, EntityKind.class,
            ContentType.class, SocialPlatform.class, Relationship.class, ActivitiesPayStatus.class,
            ActivitiesAttendStatus.class, ActivitiesAudience.class, ActivitiesMemberLevel.class,
            ActivitiesSourceType.class, ActivitiesMsgType.class, CourseCategory.class,
            CourseTypeFilter.class, MediaCourseType.class, SubjectItemsType.class, GroupType.class,
            ArticleMediaType.class, ArticlePermissions.class, BannerType.class, ContentTargetType.class,
            OrderStatus.class, PaymentChannel.class,
    };

    /**
     * Gives LoganSquare the type converters that the JSON mappers look up: the enums, dates in
     * either form, and the entity wrapper.
     */
    @SuppressWarnings("unchecked")
    static void registerJsonConverters() {
        // Each enum gets its own EnumValueTypeConverter. A type missing from JSON_ENUMS gets none
        // here.
        for (Class type : JSON_ENUMS) {
            LoganSquare.registerTypeConverter(type, new EnumValueTypeConverter(type));
        }
        // Every Date field is mapped through FlexibleDateConverter.
        LoganSquare.registerTypeConverter(Date.class, new FlexibleDateConverter());
        LoganSquare.registerTypeConverter(EntityJsonWrapper.class, new EntityJsonWrapperConverter());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before the init task runs, so anything the task parses already finds the
        // converters.
        registerJsonConverters();
        // Runs the init task on this thread: it installs the event bus with its index, which must
        // happen before the first screen gets the bus.
        new AppInitTask(this, null).executeOnExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                // Runs the task at once on the calling thread, so doInBackground finishes before
                // onCreate returns. AsyncTask still posts onPostExecute to the main thread's
                // queue, so that step runs later.
                command.run();
            }
        });
    }
}
