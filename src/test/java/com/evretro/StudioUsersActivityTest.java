/*
 * Checks that StudioUsersActivity lists the account that created a course subject. The user signs
 * in, a subject is added under that uid, and the screen is opened without an intent. The test then
 * waits until the account name appears.
 */
package com.evretro;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The studio's users: the creators of course subjects.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioUsersActivityTest {

    @Test
    public void subjectCreatorsAreListed() throws Exception {
        StubServer server = GroupScreens.server();
        long uid = CourseAreaSupport.signIn(server, "13800007401");
        server.courses.addCourseSubject(uid, "Studio songs", "ALL");

        StudioUsersActivity users = CourseAreaSupport.open(StudioUsersActivity.class, null);
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(users, "13800007401"));
    }
}
