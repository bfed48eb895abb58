/*
 * Checks that picking a type on SearchActivity's landing page filters its results. The first test
 * seeds two activities, one of them with a type added to the StubServer, and opens the page from
 * the activities tab's search action. The second saves two groups through the group manager, one
 * with a group type, and reaches the page from the groups section of SearchAllActivity. In both
 * tests the untyped item must be absent from the screen's text after the type is picked.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.evretro.db.entity.NoteRecord;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.entity.GroupForm;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The search pages' types (from their sync data): a type picked on the landing page lists only the
 * activities or groups of that type.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTypesTest {

    @Test
    public void aPickedTypeListsOnlyItsActivities() throws Exception {
        StubServer server = Screens.server();
        // addType returns the id that the first seeded activity then takes as its type.
        long kites = server.activities.addType("Kites", 1);
        Screens.activity(server, "13900001901", "Kite day", kites);
        Screens.activity(server, "13900001902", "Pottery day", null);
        // Screens.tabAction yields the intent started by the tab's search action; only its target
        // class is checked before the page is built from it.
        Intent intent = Screens.tabAction("activities", R.id.action_main_search_activities);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // The sync data may come before the window shows; the landing page takes it when it resumes.
        controller.pause().resume();
        SearchActivity search = controller.get();
        // Rows are found by their visible text, so the type's name here must equal the name given
        // to addType.
        Screens.clickRow(search, "Kites");
        Screens.shows(search, "Kite day");
        assertFalse(Screens.text(search).contains("Pottery day"));
    }

    @Test
    public void aPickedGroupTypeListsOnlyItsGroups() throws Exception {
        StubServer server = Screens.server();
        long boardGames = server.groups.addType("Board games", 1);
        // The owner account is created first and another account is then signed in; each save
        // still passes the owner record explicitly.
        NoteRecord owner = Screens.account(server, "13900001903");
        Screens.login(server, "13900001904");
        for (String name : new String[]{"Go circle", "Knitting circle"}) {
            GroupForm form = new GroupForm(name, "we meet");
            // Each group gets an image because the save goes through saveGroupWithImage.
            form.setImage(Screens.image());
            // Only the group whose name starts with Go takes the type, which leaves the second
            // group as the one the filter must drop.
            if (name.startsWith("Go")) form.setTypeId(boardGames);
            // await blocks until the callback answers, so both groups exist before the search
            // runs.
            Screens.<PhotoRecord>await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                    .getGroupManager().saveGroupWithImage(owner, form, c));
        }
        SearchAllActivity all = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        Screens.clickRow(all, all.getString(R.string.search_all_nav_groups));
        // The intent started by the groups row is the one this SearchActivity is built from.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, Screens.started(all)).setup();
        controller.pause().resume();
        SearchActivity search = controller.get();
        // A group type narrows the words typed (the groups' search needs a query).
        search.search.setQuery("circle", false);
        Screens.clickRow(search, "Board games");
        Screens.shows(search, "Go circle");
        assertFalse(Screens.text(search).contains("Knitting circle"));
    }
}
