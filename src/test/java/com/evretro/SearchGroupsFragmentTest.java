/*
 * Checks that a group recommended on SearchActivity's group landing page opens GroupHomeActivity
 * for that same group. A signed-in user first creates a group, and the page is then opened with
 * searchType 1 through GroupScreens.open. The first recommended row's name is read before the
 * click, so it can be matched against the PhotoRecord the started intent carries. tearDown empties
 * the local group table so groups saved here do not remain for later tests.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evretro.db.DatabaseManager;
import com.evretro.db.model.group.PhotoRecord;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recommended groups on the group search's landing page (SearchActivity's searchType 1). */
@RunWith(RobolectricTestRunner.class)
public class SearchGroupsFragmentTest {

    @After
    public void tearDown() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void recommendedGroupOpensItsHome() throws Exception {
        StubServer server = Screens.server();
        GroupScreens.group(GroupScreens.signIn(server, "13800001291"), "Gardeners", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchType", 1);
        SearchActivity search = GroupScreens.open(SearchActivity.class, intent, server.groups);
        // The replacement recommends the groups of earlier tests too: the first row is one of them.
        Screens.idleUntil(() -> search.findViewById(R.id.search_groups_recommend) != null
                && ((RecyclerView) search.findViewById(R.id.search_groups_recommend)).getChildCount() > 0);
        RecyclerView recommend = search.findViewById(R.id.search_groups_recommend);
        // The name is captured from the row itself, because which group comes first depends on the
        // rows, not on the group created above.
        String name = ((TextView) recommend.getChildAt(0).findViewById(R.id.item_group_name)).getText().toString();

        recommend.getChildAt(0).performClick();
        Intent home = Screens.started(search);
        assertEquals(GroupHomeActivity.class.getName(), home.getComponent().getClassName());
        // The group reaches the home screen as a parcelable extra under the key group.
        assertEquals(name, ((PhotoRecord) home.getParcelableExtra("group")).getName());
    }
}
