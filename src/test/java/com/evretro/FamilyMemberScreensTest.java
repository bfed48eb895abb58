/*
 * Tests adding and deleting family members through the user screens. The adding tests fill the
 * form's fields, call validateForm by hand after the changes, save from the options menu and wait
 * for the form to finish. One of them then reads the members back through the UserManager and
 * checks the name, the birthday as DateUtils2 formats it, and the mobile. The deleting test seeds
 * a member on the server, reaches the family list from the user info editor and deletes the
 * member's row.
 */
package com.evretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.model.ManagerProvider;
import com.evretro.stub.StubServer;
import com.evretro.util.DateUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The family member screens against the back end's replacement. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberScreensTest {

    @Test
    public void memberIsAddedWithItsBirthdayAndMobile() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001702");
        UserFamilyMemberFormActivity form = Robolectric.buildActivity(UserFamilyMemberFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.family_member_name)).setText("Leo");
        // Calls the form's selection callback directly, as a choice in its picker would.
        form.onItemSelected("boy", 0, 1);
        ((EditText) form.findViewById(R.id.family_member_mobile)).setText("1391234");
        // validateForm does not run on its own when fields change. With no birthday and a mobile
        // that is too short, saving must stay disabled.
        form.validateForm();
        assertFalse(form.saveEnabled);
        ((TextView) form.findViewById(R.id.family_member_birthday)).setText("2019-05-01");
        ((EditText) form.findViewById(R.id.family_member_mobile)).setText("13912345678");
        // The birthday is set and the mobile now has its full length, so validation runs again
        // before the save.
        form.validateForm();
        // Saves through the menu item, the same path the toolbar's save action takes.
        shadowOf(form).clickMenuItem(R.id.action_save);
        GroupScreens.idleUntil(form::isFinishing);

        // awaitList waits for the callback's list from the server. The first member in it is
        // expected to be the one just added.
        List<FamilyMembersJson> members = Screens.awaitList(c -> ManagerProvider.getInstance(form).getUserManager()
                .requestFamilyMembers(user.getUid(), true, true, c));
        assertEquals("Leo", members.get(0).name);
        assertEquals("2019-05-01", DateUtils2.getDateFormat().format(members.get(0).birthday));
        // mobile is not a String, so it is compared through String.valueOf.
        assertEquals("13912345678", String.valueOf(members.get(0).mobile));
    }

    @Test
    public void memberIsSavedWithoutTheOptionalMobile() throws Exception {
        GroupScreens.signIn(GroupScreens.server(), "13800001704");
        UserFamilyMemberFormActivity form = Robolectric.buildActivity(UserFamilyMemberFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.family_member_name)).setText("Ivy");
        form.onItemSelected("boy", 0, 1);
        ((TextView) form.findViewById(R.id.family_member_birthday)).setText("2020-02-02");
        // No mobile is entered. Validation must still allow the save, because the test waits for
        // the form to finish.
        form.validateForm();
        shadowOf(form).clickMenuItem(R.id.action_save);
        GroupScreens.idleUntil(form::isFinishing);
    }

    @Test
    public void memberIsDeletedFromTheFamilyList() throws Exception {
        StubServer server = GroupScreens.server();
        NoteRecord user = GroupScreens.signIn(server, "13800001703");
        // Seeds the member directly on the server, so the family list has a row to delete.
        server.users.addFamilyMember(user.getUid(), "Mia", "CHILD");
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        // The editor's row starts the family list, and the intent it records is used to build that
        // screen.
        edit.findViewById(R.id.user_info_edit_family_members_layout).performClick();
        ActivityController<UserFamilyMembersActivity> controller =
                Robolectric.buildActivity(UserFamilyMembersActivity.class, shadowOf(edit).getNextStartedActivity()).setup();
        // Pausing and resuming lets the list show an answer that came before it was shown, as
        // CourseAreaSupport.open does.
        controller.pause().resume();
        // deleteRow clicks the delete action of the row that shows the seeded member.
        Screens.deleteRow(controller.get(), "Mia", R.id.item_family_member_action_del);
    }
}
