/*
 * Tests the course subject list and detail screens against the stub server. The first test seeds a
 * subject holding one media course for a signed-in user, opens the list, follows the started
 * intent into the detail and subscribes. The second test leaves the app signed out and reaches the
 * detail through LinkRouter from MainActivity. It then expects the subscribe click to start the
 * sign-in screen instead.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;
import com.evretro.util.LinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The course subjects: the list opens a subject, whose detail lists its courses and subscribes to
 * it; signed out, subscribing opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSubjectsActivityTest {

    @Test
    public void subjectOpensWithItsCoursesAndIsSubscribed() throws Exception {
        StubServer server = GroupScreens.server();
        long uid = CourseAreaSupport.signIn(server, "13800007201");
        long course = server.courses.addMediaCourse(uid, "Paper boats", false);
        // The subject is created with the course's id, so the detail screen has this course to
        // list.
        server.courses.addCourseSubject(uid, "Crafts", "ALL", course);

        CourseSubjectsActivity list = CourseAreaSupport.open(CourseSubjectsActivity.class, null);
        // The list loads asynchronously, so the test waits until the subject's row shows before
        // clicking it.
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(list, "Crafts"));
        CourseAreaSupport.clickRow(list, "Crafts");
        // Robolectric records the started intent but does not launch the detail. The recorded
        // intent is used to build the detail, so the extras the list sends are what the detail
        // gets.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseSubjectDetailActivity.class.getName(), next.getComponent().getClassName());

        CourseSubjectDetailActivity detail = CourseAreaSupport.open(CourseSubjectDetailActivity.class, next);
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "Paper boats"));
        // Subscribing counts as done when the subscribed marker becomes visible. idleUntil fails
        // with "no answer" if that never happens.
        detail.findViewById(R.id.course_subject_detail_subscribe).performClick();
        GroupScreens.idleUntil(() -> detail.findViewById(R.id.course_subject_detail_subscribed).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signedOutSubscribeOpensSignIn() throws Exception {
        StubServer server = GroupScreens.server();
        // This account is only signed up on the server and never logged in here. It exists so that
        // it can own the subject.
        server.accounts.signUp("13800007202", "secret");
        long subject = server.courses.addCourseSubject(server.accounts.uid("13800007202"), "Knots", "ALL");
        // Clears the app's current user, whatever an earlier test in the process left signed in.
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getUserManager().logout();

        // MainActivity serves only as the context that LinkRouter starts the detail from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openCourseSubjectDetail(main, subject, null);
        CourseSubjectDetailActivity detail = CourseAreaSupport.open(CourseSubjectDetailActivity.class, shadowOf(main).getNextStartedActivity());
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(detail, "Knots"));
        detail.findViewById(R.id.course_subject_detail_subscribe).performClick();
        // There is no idling after the click, so the sign-in intent must already be recorded when
        // performClick returns.
        assertEquals(LoginProxyActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
