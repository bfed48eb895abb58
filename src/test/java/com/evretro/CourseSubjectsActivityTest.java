package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The course subjects: the list opens a subject, whose detail lists its courses and subscribes to
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSubjectsActivityTest {

    @Test
    public void subjectOpensWithItsCoursesAndIsSubscribed() throws Exception {
        StubServer server = CourseAreaSupport.server();
        long uid = CourseAreaSupport.signIn(server, "13800007201");
        long course = server.courses.addMediaCourse(uid, "Paper boats", false);
        server.courses.addCourseSubject(uid, "Crafts", "ALL", course);

        CourseSubjectsActivity list = CourseAreaSupport.open(CourseSubjectsActivity.class, null);
        CourseAreaSupport.idleUntil(() -> CourseAreaSupport.shows(list, "Crafts"));
        CourseAreaSupport.clickRow(list, "Crafts");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseSubjectDetailActivity.class.getName(), next.getComponent().getClassName());

        CourseSubjectDetailActivity detail = CourseAreaSupport.open(CourseSubjectDetailActivity.class, next);
        CourseAreaSupport.idleUntil(() -> CourseAreaSupport.shows(detail, "Paper boats"));
        detail.findViewById(R.id.course_subject_detail_subscribe).performClick();
        CourseAreaSupport.idleUntil(() -> detail.findViewById(R.id.course_subject_detail_subscribed).getVisibility() == View.VISIBLE);
    }
}
