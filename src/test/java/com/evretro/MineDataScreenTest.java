package com.evretro;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.model.BaseManager;
import com.evretro.model.ManagerProvider;
import com.evretro.model.callback.ResultCallback;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My data (the "me" tab's favourites entry) against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class MineDataScreenTest {

    private static BaseJson answer;

    @Test
    public void favouritesListTheStudyGuideIFavourited() throws Exception {
        StubServer server = StubServer.shared();
        BaseManager.serverHost = server.getHost();
        NoteRecord user = UserAreaLogin.signIn(server, "13800001761");
        long guide = server.courses.addStudyGuide("Bedtime stories");
        ManagerProvider.getInstance(RuntimeEnvironment.getApplication()).getCourseManager()
                .setStudyGuideFavorite(user, guide, true, new ResultCallback<BaseJson>() {
                    @Override
                    public void onSuccess(BaseJson data) {
                        answer = data;
                    }

                    @Override
                    public void onFailure(String msg, Throwable cause) {
                        throw new AssertionError(msg, cause);
                    }
                });
        UserAreaLogin.idleUntil(() -> answer != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("me");
        UserAreaLogin.idleUntil(() -> main.findViewById(R.id.me_data) != null);
        main.findViewById(R.id.me_data).performClick();
        ActivityController<MineDataActivity> controller =
                Robolectric.buildActivity(MineDataActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The first page comes before the window shows; the list takes it when it resumes.
        controller.pause().resume();
        UserAreaLogin.idleUntil(() -> CourseAreaSupport.shows(controller.get(), "Bedtime stories"));
    }
}
