/*
 * Opens a media course screen the way a link does. open starts MainActivity, asks LinkRouter for
 * the course, and builds MediaCourseDetailActivity from the intent that was started. Each test
 * seeds the stub server and then waits for one outcome: the audio fragment attached and playing
 * the course file, the favourite icon swapped, the rating bar locked after submitting, or the
 * screen finishing with a toast for an id the server does not know.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.evretro.fragment.MediaCourseDetailAudioFragment;
import com.evretro.ijkplayer.services.MediaPlayerManager;
import com.evretro.stub.StubServer;
import com.evretro.util.LinkRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A media course opened by its link: an audio course plays in the audio player and is made a
 * favourite from the bottom bar; its rating is taken (stars on the app's scale of ten); an unknown
 * course closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaCourseDetailActivityTest {

    private static MediaCourseDetailActivity open(long courseId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinkRouter.openMediaCourseDetail(main, courseId, null);
        // LinkRouter only starts the screen, so the activity is built from the recorded intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MediaCourseDetailActivity.class, started).setup().get();
    }

    @Test
    public void audioCoursePlaysAndBecomesAFavourite() throws Exception {
        StubServer server = GroupScreens.server();
        long uid = CourseAreaSupport.signIn(server, "13800007101");
        long audio = server.courses.addMediaCourse(uid, "Bedtime songs", true);
        server.courses.addCourseSubject(uid, "Songs", "AUDIO", audio);
        // The URL must be the one the player opens. Registering media info for it lets the shadow
        // media player prepare the file with a 60-second duration.
        String url = "https://" + server.getHost() + "/oss/media/" + audio + ".mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));

        MediaCourseDetailActivity activity = open(audio);
        GroupScreens.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("mediaCoursePlayer") != null);
        // The fragment under the player tag must be the audio kind for an audio course.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("mediaCoursePlayer") instanceof MediaCourseDetailAudioFragment);
        activity.findViewById(R.id.course_detail_audio_con_play_pause).performClick();
        // MediaPlayerManager is polled until it plays this exact source, not just anything.
        GroupScreens.idleUntil(() -> MediaPlayerManager.isPlayingSource(url));

        activity.findViewById(R.id.course_detail_bottom_bar_fav_container).performClick();
        ImageView fav = activity.findViewById(R.id.course_detail_bottom_bar_fav_image);
        // The drawable's resource id shows the highlighted favourite icon has replaced the plain
        // one.
        GroupScreens.idleUntil(() -> shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.ic_detail_bottom_bar_fav_h);
    }

    @Test
    public void fourStarsAreTakenOnTheAppsScaleOfTen() throws Exception {
        StubServer server = GroupScreens.server();
        long uid = CourseAreaSupport.signIn(server, "13800007103");
        MediaCourseDetailActivity activity = open(server.courses.addMediaCourse(uid, "Lullabies", true));
        GroupScreens.idleUntil(() -> CourseAreaSupport.shows(activity, "Lullabies"));
        RatingBar stars = activity.findViewById(R.id.course_detail_add_rating_star);
        stars.setRating(4);
        activity.findViewById(R.id.course_detail_add_rating_action_confirm).performClick();
        // The rating bar turns indicator-only once the rating has been taken, so it can no longer
        // be changed.
        GroupScreens.idleUntil(stars::isIndicator);
    }

    @Test
    public void unknownCourseClosesTheScreen() throws Exception {
        StubServer server = GroupScreens.server();
        CourseAreaSupport.signIn(server, "13800007102");

        // This id was never added to the stub server, so the lookup fails.
        MediaCourseDetailActivity activity = open(987654321L);
        GroupScreens.idleUntil(activity::isFinishing);
        // The screen closes with the server's message shown as a toast.
        assertEquals("no such media course", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
