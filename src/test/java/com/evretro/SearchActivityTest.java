/*
 * Builds SearchActivity for one kind through the "searchType" extra, seeds the stub server with
 * the item to find, submits a query through the activity's search view and waits for the result
 * text. These tests use 0 for activities, 1 groups, 2 users, 3 articles and 5 courses. The group
 * and course tests pause and resume the screen once the result fragment has a view, because a
 * query that arrives before the list counts as shown waits for the next resume.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * The search of one kind (SearchActivity's searchType): its landing page of sync data, then the
 * results of a submitted query.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static Intent kind(int searchType) {
        return new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchType", searchType);
    }

    @Test
    public void searchesActivitiesByQuery() throws Exception {
        StubServer server = Screens.server();
        // The null type leaves the activity without a type; the short form of activity() supplies
        // a start time.
        Screens.activity(server, "13900000111", "Harbour sketching", null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, kind(0)).setup().get();
        // Submitting with true acts like pressing search, not only filling in the field.
        search.search.setQuery("Harbour", true);
        Screens.shows(search, "Harbour sketching");
    }

    @Test
    public void searchesUsers() throws Exception {
        StubServer server = Screens.server();
        server.accounts.signUp("13900000112", "secret");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, kind(2)).setup().get();
        search.search.setQuery("13900000112", true);
        // The user is found by the full mobile; shows() passes as soon as any visible text
        // contains "0112".
        Screens.shows(search, "0112");
    }

    @Test
    public void searchesGroups() throws Exception {
        StubServer server = Screens.server();
        // The owner is only created on the server, while a second user is logged in to the app, so
        // the group is searched for by someone other than its owner.
        NoteRecord owner = Screens.account(server, "13900000114");
        Screens.login(server, "13900000115");
        GroupForm form = new GroupForm("Chess club", "we play");
        form.setImage(Screens.image());
        // The group is saved through the app's group manager, with a poster, on the owner's
        // record.
        Screens.<PhotoRecord>await(c -> ManagerProvider.getInstance(RuntimeEnvironment.getApplication())
                .getGroupManager().saveGroupWithImage(owner, form, c));
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, kind(1)).setup();
        SearchActivity search = controller.get();
        // Waits until the landing page fills R.id.content, so the query is submitted from the
        // landing page.
        Screens.idleUntil(() -> search.getSupportFragmentManager().findFragmentById(R.id.content) == search.landing);
        search.search.setQuery("Chess", true);
        // The result list may not count as shown yet when the query comes (its search then waits
        // for the next resume, as on returning to the screen).
        Screens.idleUntil(() -> search.result.getView() != null);
        controller.pause().resume();
        Screens.shows(search, "Chess");
    }

    @Test
    public void searchesCourses() throws Exception {
        StubServer server = Screens.server();
        // The course belongs to a freshly created account, whose uid comes from the record
        // account() builds.
        server.courses.addMediaCourse(Screens.account(server, "13900000116").getUid(), "Bird songs", true);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, kind(5)).setup();
        SearchActivity search = controller.get();
        search.search.setQuery("Bird", true);
        // No landing wait here; the query goes in straight after setup, and the result view is
        // awaited before the resume.
        Screens.idleUntil(() -> search.result.getView() != null);
        controller.pause().resume();
        Screens.shows(search, "Bird songs");
    }

    @Test
    public void searchesArticles() throws Exception {
        StubServer server = Screens.server();
        // The body is HTML, while the query matches the title.
        server.articles.addArticle(Screens.account(server, "13900000113").getUid(), null, "Tides explained", "<p>moon</p>");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, kind(3)).setup().get();
        search.search.setQuery("Tides", true);
        Screens.shows(search, "Tides");
    }
}
