package com.evretro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.ActivityForm;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.model.callback.ResultCallback;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * ActivitiesManager against the back end's replacement: an activity saved with its uploaded image,
 * followed by another user and read back in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesManagerTest {

    private static class Answer<T> implements ResultCallback<T> {
        T data;
        String msg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onFailure(String msg, Throwable cause) {
            this.msg = msg + " " + cause;
        }

        T await() throws InterruptedException {
            for (int i = 0; i < 500 && data == null && msg == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(String.valueOf(msg), data != null);
            return data;
        }
    }

    private static NoteRecord account(StubServer server, String mobile) {
        NoteRecord record = new NoteRecord();
        record.setContent(server.accounts.signUp(mobile, "secret"));
        record.setOwnerId(server.accounts.uid(mobile));
        return record;
    }

    @Test
    public void savedActivityIsFollowedAndReadBack() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        ActivitiesManager manager = new ActivitiesManager(RuntimeEnvironment.getApplication());
        NoteRecord organizer = account(server, "13800000031");
        NoteRecord follower = account(server, "13800000032");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        Files.write(image.toPath(), new byte[]{4, 5, 6});
        ActivityForm form = new ActivityForm();
        form.setTitle("Kite day");
        form.setStartTime("2030-05-01 09:30");
        form.images = new File[]{image};
        form.tags = new ArrayList<>(Collections.singletonList(image.getAbsolutePath()));

        Answer<ActivitiesJson> saved = new Answer<>();
        manager.uploadAndSaveActivity(organizer, form, saved);
        long id = saved.await().id;
        Answer<BaseJson> followed = new Answer<>();
        manager.followActivity(follower, id, true, followed);
        assertEquals(0, followed.await().code);
        Answer<ActivitiesDetailJson> detail = new Answer<>();
        manager.getActivityDetail(follower, id, detail);

        ActivitiesJson activity = detail.await().activitiesList.get(0);
        assertEquals("Kite day", activity.title);
        assertEquals(Boolean.TRUE, activity.userFollowed);
        assertEquals(Long.valueOf(1), detail.data.attentionsCount);
        assertEquals(organizer.getOwnerId(), activity.user.id);
        assertTrue(activity.images.get(0).url.contains("/oss/activities/" + organizer.getOwnerId() + "/"));
    }
}
