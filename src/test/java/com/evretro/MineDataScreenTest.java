package com.evretro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.model.BaseManager;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.ResultCallback;
import com.evretro.stub.StubServer;
import com.evretro.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My data (favourites), as the "me" page opens it, against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineDataScreenTest {

    private static boolean done;

    private static void favorite(NoteRecord user, long courseId) throws Exception {
        done = false;
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getCourseManager().setMediaCourseFavorite(user, courseId, true, new ResultCallback<MediaCourseJson>() {
            @Override
            public void onSuccess(MediaCourseJson data) {
                done = true;
            }

            @Override
            public void onFailure(String msg, Throwable cause) {
                throw new AssertionError(msg, cause);
            }
        });
        UserAreaLogin.idleUntil(() -> done);
    }

    @Test
    public void favouritesAreListedAndSearched() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        NoteRecord user = UserAreaLogin.signIn(server, "13800001716");
        favorite(user, server.courses.addMediaCourse(user.getOwnerId(), "Drawing", false));
        favorite(user, server.courses.addMediaCourse(user.getOwnerId(), "Singing", true));
        MineDataActivity activity = Robolectric.buildActivity(MineDataActivity.class, new Intent().putExtra("dataType", 0)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        UserAreaLogin.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertEquals(3, list.getAdapter().getItemCount());
        ((SearchView) activity.findViewById(R.id.search)).setQuery("Sing", true);
        UserAreaLogin.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
