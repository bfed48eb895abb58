/*
 * Checks the organizer's activity message list. Another account posts a consult through the app's
 * ActivitiesManager, and then the organizer logs in again. The test waits for the screen's window
 * to attach and then pauses and resumes it, so the kept answer is shown. Clicking the consult's
 * row must start ActivitiesConsultsActivity.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.activities.ActivitiesConsultJson;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The organizer's activity messages, as the message centre opens them: a consult asked about the
 * activity is listed and opens the consults.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesMsgActivityTest {

    @Test
    public void listsAConsultAndOpensTheConsults() throws Exception {
        StubServer server = Screens.server();
        long id = Screens.activity(server, "13900000801", "Chess in the park", null);
        NoteRecord asker = Screens.account(server, "13900000802");
        // The consult is posted as the asker, and the test waits on the manager's callback through
        // Screens.await.
        Screens.<ActivitiesConsultJson>await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getActivitiesManager().postConsult(asker, id, "Are boards provided?", c));
        // Logs the organizer back in, so the message screen is opened as the activity's owner.
        Screens.login(server, "13900000801");

        ActivityController<ActivitiesMsgActivity> controller = Robolectric.buildActivity(ActivitiesMsgActivity.class).setup();
        // Robolectric attaches the window after the resume's idle, where the list's answer may come
        // while the list is not yet shown; it is kept for the next resume, as on returning to it.
        Screens.idleUntil(() -> controller.get().getWindow().getDecorView().isAttachedToWindow());
        controller.pause().resume();
        ActivitiesMsgActivity screen = controller.get();
        Screens.clickRow(screen, "Are boards provided?");
        // Polls until the click's started intent is recorded; the helper below keeps the first one
        // found.
        Screens.idleUntil(() -> shadowStarted(screen) != null);
        assertEquals(ActivitiesConsultsActivity.class.getName(), started.getComponent().getClassName());
    }

    private Intent started;

    /**
     * Caches the first intent Screens.started returns, so the repeated polling calls and the
     * assertion all use that same intent.
     */
    private Intent shadowStarted(ActivitiesMsgActivity screen) {
        if (started == null) started = Screens.started(screen);
        return started;
    }
}
