package com.evretro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.evretro.entity.json.activities.ActivitiesDetailJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An activity's detail as the list opens it: the detail shown (with its organizer's count of
 * activities), following it, and its consults.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesDetailActivityTest {

    static ActivitiesJson listed(StubServer server, long id) {
        ActivitiesDetailJson detail = Screens.await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().getActivityDetail(null, id, c));
        return detail.activitiesList.get(0);
    }

    static Intent detail(ActivitiesJson activity) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailActivity.class).putExtra("activities", activity);
    }

    @Test
    public void followsTheActivityShown() throws Exception {
        StubServer server = Screens.server();
        long id = Screens.activity(server, "13900000201", "River cleanup", null);
        Screens.login(server, "13900000202");
        ActivitiesDetailActivity screen = Robolectric.buildActivity(ActivitiesDetailActivity.class, detail(listed(server, id))).setup().get();
        Screens.shows(screen, "River cleanup");
        Screens.shows(screen, "1 activities organised");

        screen.findViewById(R.id.activities_detail_follow_action).performClick();
        Screens.idleUntil(() -> Boolean.TRUE.equals(listedBy(server, id).userFollowed));
    }

    private static ActivitiesJson listedBy(StubServer server, long id) {
        ActivitiesDetailJson detail = Screens.await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().getActivityDetail(ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                        .getUserManager().getCurrentAccount(), id, c));
        return detail.activitiesList.get(0);
    }

    @Test
    public void asksAConsult() throws Exception {
        StubServer server = Screens.server();
        long id = Screens.activity(server, "13900000203", "Bird count", null);
        Screens.login(server, "13900000204");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesConsultsActivity.class)
                .putExtra("activities", listed(server, id));
        ActivitiesConsultsActivity screen = Robolectric.buildActivity(ActivitiesConsultsActivity.class, intent).setup().get();
        Screens.idleUntil(() -> screen.findViewById(R.id.consult_input).isShown());
        assertEquals(false, screen.findViewById(R.id.consult_input_send).isEnabled());
        ((EditText) screen.findViewById(R.id.consult_input_content)).setText("Bring binoculars?");
        screen.findViewById(R.id.consult_input_send).performClick();
        Screens.shows(screen, "Bring binoculars?");
        assertEquals(Long.valueOf(1), listedDetail(id).consultCount);
    }

    private static ActivitiesDetailJson listedDetail(long id) {
        return Screens.await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().getActivityDetail(null, id, c));
    }

    @Test
    public void closesWhenTheActivityIsGone() throws Exception {
        Screens.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetailActivity.class).putExtra("activitiesId", 999999L);
        ActivitiesDetailActivity screen = Robolectric.buildActivity(ActivitiesDetailActivity.class, intent).setup().get();
        Screens.idleUntil(screen::isFinishing);
    }
}
