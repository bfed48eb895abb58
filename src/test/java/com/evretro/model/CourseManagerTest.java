/*
 * Runs CourseManager against the shared StubServer. Two media courses are seeded and grouped in a
 * subject. A learner rates one, makes it a favourite, and is refused a second favourite. The
 * course's detail then shows the subject, the course's place in it and the learner's own rating
 * and favourite flag. The learner's calls are chained through separate Answers in order, because
 * each depends on the state the last one left.
 */
package com.evretro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.course.MediaCourseDetailJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * CourseManager against the back end's replacement: a media course of a subject rated and made a
 * favourite, read back in its detail; a second favourite is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseManagerTest {

    @Test
    public void ratedFavouriteIsReadBackInItsSubject() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        CourseManager manager = new CourseManager(RuntimeEnvironment.getApplication());
        NoteRecord teacher = Answer.account(server, "13800000041");
        NoteRecord learner = Answer.account(server, "13800000042");
        // The courses are added in the order first then second, and the subject lists them in that
        // order.
        long first = server.courses.addMediaCourse(teacher.getUid(), "Kites", false, "sky");
        long second = server.courses.addMediaCourse(teacher.getUid(), "Clouds", true, "sky");
        server.courses.addCourseSubject(teacher.getUid(), "Outdoors", "ALL", first, second);

        Answer<BaseJson> rated = new Answer<>();
        manager.rateMediaCourse(learner, second, 4f, rated);
        assertEquals(0, rated.await().code);
        Answer<MediaCourseJson> favoured = new Answer<>();
        manager.setMediaCourseFavorite(learner, second, true, favoured);
        assertEquals(Boolean.TRUE, favoured.await().userFavorite);
        Answer<MediaCourseJson> again = new Answer<>();
        manager.setMediaCourseFavorite(learner, second, true, again);
        // A repeated favourite reaches onFailure. startsWith is used because Answer appends the
        // cause to the message.
        assertTrue(again.awaitFailure().startsWith("already a favourite"));
        Answer<MediaCourseDetailJson> detail = new Answer<>();
        manager.getMediaCourseDetail(learner, second, detail);

        MediaCourseDetailJson shown = detail.await();
        assertEquals("Outdoors", shown.courseSubject.title);
        // The second course sits at position 1 in the subject's list, so currentIndex is 1 and
        // mediaCourses.get(1) is that course.
        assertEquals(1, shown.currentIndex);
        MediaCourseJson course = shown.mediaCourses.get(1);
        // With one rating of 4, the average is 4.
        assertEquals(Float.valueOf(4f), course.averageRating);
        assertEquals(Boolean.TRUE, course.userFavorite);
        assertEquals(teacher.getUid(), course.creator.id);
    }
}
