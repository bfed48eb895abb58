package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The activities tab's search: a type of the landing page lists only the activities of that type. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivitiesTypeTest {

    @Test
    public void aPickedTypeListsOnlyItsActivities() throws Exception {
        StubServer server = Screens.server();
        long kites = server.activities.addType("Kites", 1);
        Screens.activity(server, "13900001901", "Kite day", kites);
        Screens.activity(server, "13900001902", "Pottery day", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("activities");
        Screens.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("activities") != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("activities");
        ((Toolbar) tab.getView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_main_search_activities, 0);
        Intent intent = Screens.started(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // The sync data may come before the window shows; the landing page takes it when it resumes.
        controller.pause().resume();
        SearchActivity search = controller.get();
        Screens.clickRow(search, "Kites");
        Screens.idleUntil(() -> search.getSupportFragmentManager().findFragmentById(R.id.content) == search.result);
        Screens.shows(search, "Kite day");
        assertFalse(Screens.text(search).contains("Pottery day"));
    }
}
