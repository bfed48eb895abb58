/*
 * Checks that a child's timeline can be read only through the account that added the child. A
 * parent and an unrelated account are signed up on the shared stub server, and the child is added
 * under the parent's uid. The same child id is then fetched through each account, and the two
 * answers are compared: an empty list for the parent and a failure message for the stranger.
 */
package com.evretro.model;

import static org.junit.Assert.assertTrue;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.user.file.UserLifeRecordImageGroupJson;
import com.evretro.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * UserLifeRecordManager against the back end's replacement: a child's timeline is shown to its
 * family and refused to another.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLifeRecordManagerTest {

    @Test
    public void timelineStaysInTheFamily() throws Exception {
        StubServer server = StubServer.shared();
        // The host must be set before the manager is built, so that its requests reach the stub
        // and not the live back end.
        BaseManager.serverHost = server.getHost();
        UserLifeRecordManager manager = new UserLifeRecordManager(RuntimeEnvironment.getApplication());
        NoteRecord parent = Answer.account(server, "13800000081");
        NoteRecord stranger = Answer.account(server, "13800000082");
        long child = server.users.addFamilyMember(parent.getUid(), "Mia", "CHILD");

        Answer<UserLifeRecordImageGroupJson> own = new Answer<>();
        manager.fetchTimeline(parent, child, own);
        // The child was only just added, so the family's timeline has no image groups yet; an
        // empty list, and not a failure, is the sign of access.
        assertTrue(own.awaitList().isEmpty());
        Answer<UserLifeRecordImageGroupJson> other = new Answer<>();
        manager.fetchTimeline(stranger, child, other);
        // The stranger's call reports a failure. Its message starts with the stub's refusal text,
        // so the check holds even if a detail is appended.
        assertTrue(other.awaitFailure().startsWith("no such family member"));
    }
}
