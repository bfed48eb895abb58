/*
 * Checks the info tab of UserProfileActivity for two users. A user who created a group, viewed
 * after another account signs in, must show the group's name. A user with nothing must show the
 * empty label and raise no toast. The group table is cleared after each test so saved groups do
 * not reach later tests.
 */
package com.evretro;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.evretro.db.DatabaseManager;
import com.evretro.db.entity.NoteRecord;
import com.evretro.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's profile info tab (FamilyGroupPresenter): the groups the user is in, or the empty label. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileInfoFragmentTest {

    @After
    public void tearDown() {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getGroupDao().deleteAll();
    }

    @Test
    public void infoTabShowsTheUsersGroup() throws Exception {
        StubServer server = Screens.server();
        NoteRecord owner = GroupScreens.signIn(server, "13800001261");
        GroupScreens.group(owner, "Sailors", false);
        // A second account signs in so the owner's profile is viewed by someone else.
        GroupScreens.signIn(server, "13800001262");

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("userId", owner.getUid())).setup().get();
        Screens.shows(profile, "Sailors");
    }

    @Test
    public void aUserWithNoGroupsFamilyOrDataGetsTheEmptyLabel() throws Exception {
        StubServer server = Screens.server();
        NoteRecord loner = GroupScreens.signIn(server, "13800001263");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("userId", loner.getUid())).setup().get();
        Screens.shows(profile, profile.getString(R.string.user_profile_info_empty));
        // no failure toast: both loads answered
        assertNull(ShadowToast.getLatestToast());
    }
}
