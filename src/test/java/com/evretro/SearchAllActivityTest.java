/*
 * Drives the combined search end to end under Robolectric. The first test goes from the main
 * screen's square tab, through its toolbar search action, into SearchAllActivity, types a query,
 * waits for the seeded activity to appear in the results, and follows a section header into
 * SearchActivity. The second test shows the empty view for a query that matches nothing.
 * Screens.idleUntil waits for the asynchronous loads instead of counting looper turns.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Searching everything from the square tab's search action: the combined results, and a section
 * header opening the search of that kind with the query.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest {

    @Test
    public void searchesEverythingFromTheSquareTab() throws Exception {
        StubServer server = Screens.server();
        // The seeded activity's title is what the query below has to match; SearchTypesTest passes
        // an activity type id where this call passes null.
        Screens.activity(server, "13900000101", "Lantern walk", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The square fragment is only added after setup returns, so its toolbar can be looked up
        // only once the tag resolves.
        Screens.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("square") != null);
        Fragment square = main.getSupportFragmentManager().findFragmentByTag("square");
        Toolbar toolbar = square.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_main_search_all, 0);
        // Robolectric does not start the launched activity itself, so the intent the click
        // produced is read back and used to build the next screen by hand.
        Intent intent = Screens.started(main);
        assertEquals(SearchAllActivity.class.getName(), intent.getComponent().getClassName());

        SearchAllActivity search = Robolectric.buildActivity(SearchAllActivity.class, intent).setup().get();
        // Passing true submits the query, which is what starts the search.
        search.search.setQuery("Lantern", true);
        Screens.idleUntil(() -> Screens.text(search.searchAllResult).contains("Lantern walk"));

        RecyclerView results = search.searchAllResult;
        // The first child is taken as the header of the activities section; the asserts check that
        // it opens SearchActivity with searchType 0 and carries the same keyword.
        results.getChildAt(0).performClick();
        Intent kind = Screens.started(search);
        assertEquals(SearchActivity.class.getName(), kind.getComponent().getClassName());
        assertEquals(0, kind.getIntExtra("searchType", -1));
        assertEquals("Lantern", kind.getCharSequenceExtra("keyword").toString());
    }

    @Test
    public void showsTheEmptyMessageWhenNothingMatches() throws Exception {
        Screens.server();
        SearchAllActivity search = Robolectric.buildActivity(SearchAllActivity.class).setup().get();
        search.search.setQuery("nothing-like-this", true);
        Screens.idleUntil(() -> search.searchAllEmpty.isShown());
        // The results view is checked too, so the empty message cannot pass while results still
        // show.
        assertTrue(!search.searchAllResult.isShown());
    }
}
