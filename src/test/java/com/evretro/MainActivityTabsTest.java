/*
 * Opens MainActivity on a chosen tab with the stub server behind it and checks what each tab shows
 * and which screen its rows start. tab builds a fresh activity every time and switches the
 * FragmentTabHost by tag. The tests then poll the rendered text through the Screens helpers and
 * read the next started intent for its target class and extras. The stub server keeps data from
 * earlier tests, so assertions look for at least this test's data, not exact lists or counts.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;

import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's tabs as a user switches to them: the activities tab's filter tabs and list,
 * and the discover tab's entries (with the count of competition works) opening the discover screen,
 * and its banner of the groups' square.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    /**
     * Setting the tab after setup switches fragments on an already created activity. Callers wait
     * for content rather than assuming it is there.
     */
    private static MainActivity tab(String tag) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTabByTag(tag);
        return main;
    }

    @Test
    public void activitiesTabListsAFilterAndOpensTheActivity() throws Exception {
        StubServer server = Screens.server();
        // Screens.activity returns the new activity's id, which the filter below refers to.
        long id = Screens.activity(server, "13900000301", "Lake swim", null);
        Screens.activity(server, "13900000303", "Night market", null);
        // The filter names only the first activity, so the second must not appear on the tab.
        server.activities.addFilter("Weekend picks", "style1", id);
        MainActivity main = tab("activities");
        Screens.shows(main, "Weekend picks");
        Screens.shows(main, "Lake swim");
        // The check runs over the whole screen's text, so the second activity must be absent from
        // every view.
        assertEquals(false, Screens.text(main).contains("Night market"));

        Screens.clickRow(main, "Lake swim");
        Intent detail = Screens.started(main);
        assertEquals(ActivitiesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the parcelled activity itself, and its id must be the one
        // created here.
        assertEquals(Long.valueOf(id), ((ActivitiesJson) detail.getParcelableExtra("activities")).id);
    }

    @Test
    public void discoverTabOpensTheActivitiesOfTheDiscoverScreen() throws Exception {
        StubServer server = Screens.server();
        Screens.activity(server, "13900000302", "Kite flying", null);
        MainActivity main = tab("discover");
        Screens.shows(main, "Activities");
        Screens.clickRow(main, "Activities");
        Intent discover = Screens.started(main);
        assertEquals(DiscoverActivity.class.getName(), discover.getComponent().getClassName());
        // The discover screen picks its list from the type extra: 0 here for activities, and 1 in
        // the competitions test.
        assertEquals(0, discover.getIntExtra("type", -1));

        DiscoverActivity screen = Robolectric.buildActivity(DiscoverActivity.class, discover).setup().get();
        // The replacement keeps the activities of earlier tests, so the list shows them first: each
        // row shows its activity's sign-up state.
        Screens.shows(screen, screen.getString(R.string.activities_attend_num_too_small));
    }

    @Test
    public void discoverTabCountsTheCompetitionWorksAndOpensTheCompetitions() throws Exception {
        StubServer server = Screens.server();
        long parent = CourseAreaSupport.signIn(server, "13900000304");
        long child = server.users.addFamilyMember(parent, "Leo", "CHILD");
        // The deadline is 3600000 ms, one hour ahead, so the competition is still open when the
        // work is submitted.
        long competition = server.works.addCompetition("Snow sculptures", 1, System.currentTimeMillis() + 3600000);
        CourseAreaSupport.submitWorks(child, "Snowman", String.valueOf(competition));
        MainActivity main = tab("discover");
        // The replacement counts the competition works of earlier tests too: at least this one.
        Screens.idleUntil(() -> Screens.text(main).matches("(?s).*Competitions\n[1-9]\\d* taking part\n.*"));
        Screens.clickRow(main, "Competitions");
        assertEquals(1, Screens.started(main).getIntExtra("type", -1));
    }

    @Test
    public void discoverTabShowsTheSquaresBanner() throws Exception {
        StubServer server = Screens.server();
        // The banner's link points at the stub server's own host.
        server.groups.addBanner("banners/spring.png", "URL", null, "https://" + server.getHost() + "/oss/spring.html");
        MainActivity main = tab("discover");
        // The conditions are checked in order because the banner view and then its adapter appear
        // only as the tab loads.
        Screens.idleUntil(() -> main.findViewById(R.id.main_discover_banner) != null
                && ((ViewPager) main.findViewById(R.id.main_discover_banner)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.main_discover_banner)).getAdapter().getCount() > 0);
    }

    @Test
    public void theOtherTabsShowTheirPages() throws Exception {
        Screens.server();
        MainActivity main = tab("groups");
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        // Each pass waits for the current tab's fragment to show before switching. This covers
        // "groups" and "me" in turn, and the last tab is checked after the loop.
        for (String tag : new String[]{"me", "square"}) {
            Screens.idleUntil(() -> shown(main, tabHost.getCurrentTabTag()));
            tabHost.setCurrentTabByTag(tag);
        }
        Screens.idleUntil(() -> shown(main, "square"));
    }

    private static boolean shown(MainActivity main, String tag) {
        android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag(tag);
        // Requiring both resumed and shown rules out a fragment that is attached but hidden behind
        // another tab.
        return tab != null && tab.isResumed() && tab.getView() != null && tab.getView().isShown();
    }
}
